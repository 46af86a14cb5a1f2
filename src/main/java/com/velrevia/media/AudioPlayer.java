/*
 * Plays 8 kHz mono 16-bit PCM through a streaming AudioTrack, decoding each compressed chunk
 * before writing it. init must succeed before decodeAndPlay, because the track exists only after
 * it, and release undoes init. Type 1 goes through the G726 calls, whose codec state is set up in
 * init and torn down in release. Type 0 uses the G711 call, which needs no setup.
 */
package com.velrevia.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.velrevia.log.Logger;
import com.velrevia.coder.HiAudioSDK;

public class AudioPlayer
{
	private boolean initialized;
	private AudioTrack track;
	private AudioManager audioManager;
	/**
	 * Every decode writes into this one array: 320 bytes is 160 samples, or 20 ms at 8 kHz.
	 * Callers get this same array back, so its contents change on the next call.
	 */
	private byte[] buffer;
	/**
	 * One-element holder for the decoded byte count, which sets how many bytes go to the track.
	 */
	private int[] decodedLength;
	private int audioType;

	public AudioPlayer()
	{
		initialized = false;
		track = null;
		audioManager = null;
		buffer = new byte[320];
		decodedLength = new int[1];
	}

	public void release()
	{
		if (initialized)
		{
			Logger.log("uninit robin audiotype " + audioType);
			if (track != null)
			{
				track.stop();
				track.release();
				track = null;
			}
			if (audioType == 1)
			{
				HiAudioSDK.G726DeInit();
			}
			initialized = false;
		}
	}

	public boolean init(int type)
	{
		boolean ret = false;
		if (!initialized)
		{
			audioType = type;
			Logger.log("init robin audiotype " + audioType);
			int buffer_size = AudioTrack.getMinBufferSize(8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			// When the platform rejects the format, no track is created and init returns false,
			// leaving the player uninitialised.
			if (buffer_size != AudioTrack.ERROR
					&& buffer_size != AudioTrack.ERROR_BAD_VALUE)
			{
				try
				{
					track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_16BIT, buffer_size,
							AudioTrack.MODE_STREAM);
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
					return ret;
				}
				track.setStereoVolume(1.0F, 1.0F);
				track.play();
				initialized = true;
				ret = true;
				if (audioType == 1)
				{
					HiAudioSDK.G726Init(HiAudioSDK.G726_RATE, HiAudioSDK.G726_MODE);
				}
			}
		}
		return ret;
	}

	public byte[] decodeAndPlay(byte[] inData, int inSize)
	{
		// A type other than 0 or 1 plays nothing and returns null.
		if (audioType == 1)
		{
			HiAudioSDK.G726Decode(inData, inSize, buffer, decodedLength);
			track.write(buffer, 0, decodedLength[0]);
			return buffer;
		}
		else if (audioType == 0)
		{
			// The G711 path writes a fixed 320 bytes whatever inSize is, while the G726 path
			// writes the length the decoder reports.
			HiAudioSDK.G711Decode(buffer, inData, inSize);
			track.write(buffer, 0, 320);
			return buffer;
		}
		else
			return null;

	}
}
