/*
 * Captures 8 kHz mono 16-bit microphone audio and encodes it in 320-byte PCM blocks. start opens
 * the AudioRecord, begins recording and sizes the output buffer for the chosen type: type 1 goes
 * through the G726 calls and type 0 through the G711 call. Each readEncoded call then pulls and
 * encodes one block, and stop releases the recorder. start has to run before readEncoded or
 * getEncodedSize, because the recorder and buffers are created there.
 */
package com.velrevia.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.velrevia.log.Logger;
import com.velrevia.coder.HiAudioSDK;

public class AudioRecorder
{

	private AudioRecord recorder;
	private boolean started;
	private byte[] pcmBuffer;
	/**
	 * The same array is returned for every block, so the next readEncoded call overwrites what a
	 * caller holds.
	 */
	private byte[] encodedBuffer;
	private int[] encodedLength;
	private int audioType;

	public AudioRecorder()
	{
		recorder = null;
		started = false;
		encodedLength = new int[1];
	}

	public int getEncodedSize()
	{
		return encodedBuffer.length;
	}

	public void start(int type)
	{
		if (!started)
		{
			Logger.log("HiAudioRecord init robin audiotype " + type);
			audioType = type;
			int buffer_size = AudioRecord.getMinBufferSize(8000,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
					AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, buffer_size);
			try
			{
				recorder.startRecording();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			// The output buffer is 40 bytes for type 1 and 160 for type 0. Any other type leaves
			// encodedBuffer unset, so getEncodedSize then has no buffer to measure.
			if (type == 1)
			{
				Logger.log("HiAudioRecord init robin audiotype g726");
				HiAudioSDK.G726Init(HiAudioSDK.G726_RATE, HiAudioSDK.G726_MODE);
				encodedBuffer = new byte[40];
			}
			else if (type == 0)
			{
				encodedBuffer = new byte[160];
			}
			pcmBuffer = new byte[320];
			started = true;
		}
	}

	public int getAudioType()
	{
		return audioType;
	}

	public byte[] readEncoded()
	{
		byte[] ret = null;
		int read = 0;
		read = recorder.read(pcmBuffer, 0, pcmBuffer.length);
		// A short read or a negative error code yields null rather than a partial frame, so null
		// means there is no data this time.
		if (read == 320)
		{
			if(audioType == 1)
			{
				if (read > 0)
				{
					HiAudioSDK.G726Encode(pcmBuffer, read, encodedBuffer,
							encodedLength);
					ret = encodedBuffer;
				}
			}
			else if(audioType == 0)
			{
				if(read > 0)
				{
					HiAudioSDK.G711Encode(pcmBuffer, encodedBuffer, 160);
					ret = encodedBuffer;
				}
			}
		}
		return ret;
	}

	public void stop()
	{
		if (started)
		{
			Logger.log("HiAudioRecord uninit robin audiotype " + audioType);
			if (recorder != null)
			{
				try
				{
					recorder.stop();
					recorder.release();
					recorder = null;
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
			}
			if (audioType == 1)
			{
				Logger.log("HiAudioRecord uninit robin audiotype g726 ");
			}
			started = false;
		}
	}
}
