/*
 * Manages one peer-to-peer camera connection through VelreViaP2P, with one worker thread per job.
 * ConnectThread opens the session with retries, starts the control and alarm threads and queues
 * the login; ReceiveCtrlThread runs each reply through handlers that queue follow-up commands,
 * start media or download threads and pass the rest to listeners. ReceiveFrameThread sorts frames
 * into video, audio and record queues that the decode threads drain, while QosThread retunes the
 * stream from counters the receiver keeps. All threads poll the volatile sessionHandle (-1 means
 * none) and many poll sessionInfo, which startPlay creates and stopPlay clears; a null thread
 * field means that worker is stopped.
 */
package com.velrevia.control;

import android.os.Handler;

import com.velrevia.callback.ConnectionListener;
import com.velrevia.callback.DownloadCallback;
import com.velrevia.callback.FrameCallback;
import com.velrevia.callback.PlayStateCallback;
import com.velrevia.coder.EncMp4;
import com.velrevia.coder.H264Decoder;
import com.velrevia.coder.HiAudioSDK;
import com.velrevia.common.BaseThread;
import com.velrevia.common.Logger;
import com.velrevia.common.TagLogger;
import com.velrevia.media.AudioPlayer;
import com.velrevia.media.AudioRecorder;
import com.velrevia.media.DataPacket;
import com.velrevia.media.DeviceVersion;
import com.velrevia.media.FrameQueue;
import com.velrevia.media.PacketQueue;
import com.velrevia.media.SessionInfo;
import com.velrevia.media.VideoFrame;
import com.velrevia.protocol.FunctionInfo;
import com.velrevia.protocol.Protocol;
import com.velrevia.sdk.VelreViaP2P;
import com.velrevia.sdk.HiQos;
import com.velrevia.tools.ByteUtils;
import com.velrevia.tools.HiRingBuffer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class CameraSession implements Serializable {

    /**
     * Handle from VelreViaP2P.sessionOpen; -1 means no open session, and every worker thread idles
     * while it is negative.
     */
    private volatile int sessionHandle;
    /**
     * Last value passed to setConnectState: 1 while ConnectThread tries to open, 3 after a failed
     * login reply, 4 once the uid check on the 16700 reply passes, 0 on stop or failure.
     */
    private volatile int connectState;

    /**
     * Only allocates buffers and queues and picks p2pMode; nothing touches the network until
     * startConnect runs.
     */
    public CameraSession(String uid, String userName, String password) {
        this.sessionHandle = -1;
        this.connectState = 0;
        // Default for the command startPlay sends; handleLoginResponse may change it to 61442 once
        // the 61441 reply arrives.
        pendingCmd = 12546;

        ioSendQueue = null;
        videoQueue = null;
        audioQueue = null;
        recordQueue = null;

        connectThread = null;

        sendCtrlThread = null;
        recvCtrlThread = null;
        recvFrameThread = null;
        decodeAudioThread = null;
        decodeVideoThread = null;
        qosThread = null;
        sendAudioThread = null;

        alarmThread = null;
        recordThread = null;
        downloadThread = null;

        sessionStatus = -1;
        sessionInfo = null;
        listeners = null;
        streamCallback = null;
        downloadCallback = null;
        // ConnectThread gives up after more than this many failed sessionOpen calls in a row.
        maxRetry = 10;

        funcInfo = null;
        cameraInfo = null;

        streamInfoMain = null;
        streamInfoSub = null;
        downloadInfo = null;

        saveDir = null;
        fileName = null;
        renderer = null;

        audioMode = 0;

        qosEnabled = true;
        alarmEnabled = true;
        recordEnabled = true;

        transparentOffset = 0;
        bufferSize = 5000;
        // transparentBuf holds reassembled fragments of command 16736, so bufferSize caps the
        // total size of one reassembled message.
        transparentBuf = new byte[bufferSize];
        tempBuf = new byte[bufferSize];
        this.uid = uid;
        this.userName = userName;
        this.password = password;
        // A synchronized list, because listeners are added from callers while the receive and
        // alarm threads call them.
        listeners = Collections.synchronizedList(new Vector<ConnectionListener>());
        ioSendQueue = new PacketQueue();
        videoQueue = new FrameQueue();
        audioQueue = new FrameQueue();
        recordQueue = new FrameQueue();
        funcInfo = new FunctionInfo();
        cameraInfo = new DeviceVersion();

        p2pMode = 0;
        // Uids of at most four characters keep mode 0; otherwise the first four characters,
        // compared ignoring case against the listed prefixes, select mode 1, which every
        // VelreViaP2P call and the audio framing depend on.
        if (uid != null && uid.length() > 4) {
            String temp = uid.substring(0, 4);
            p2pMode = 0;
            if (temp.equalsIgnoreCase("FFFF") || temp.equalsIgnoreCase("GGGG") || temp.equalsIgnoreCase("HHHH") || temp.equalsIgnoreCase("IIII") || temp.equalsIgnoreCase("JJJJ") || temp.equalsIgnoreCase("KKKK") || temp.equalsIgnoreCase("XXXX") || temp.equalsIgnoreCase("YYYY") || temp.equalsIgnoreCase("ZZZZ")) {
                p2pMode = 1;
            } else {
                p2pMode = 0;
            }
        }
    }

    /**
     * Status from VelreViaP2P.getSessionStatus, later fed to the StreamParam built in startPlay
     * and to HiQos.raiseLevel.
     */
    private volatile int sessionStatus;
    /**
     * handleLiveCmd treats a reply carrying this command as the cue to request live video.
     */
    public volatile int pendingCmd;
    private volatile int maxRetry;
    private String uid;
    private String userName;
    private String password;
    /**
     * Filled by each getSessionStatus call in ConnectThread.
     */
    private byte[] sessionKey = new byte[64];
    private PacketQueue ioSendQueue;
    private FrameQueue videoQueue;
    private FrameQueue audioQueue;
    private FrameQueue recordQueue;
    private ConnectThread connectThread;
    private SendCtrlThread sendCtrlThread;
    private ReceiveCtrlThread recvCtrlThread;
    private ReceiveFrameThread recvFrameThread;
    private DecodeAudioThread decodeAudioThread;
    private DecodeVideoThread decodeVideoThread;
    private QosThread qosThread;
    private SendAudioThread sendAudioThread;
    private AlarmThread alarmThread;
    private RecordThread recordThread;
    private DownloadThread downloadThread;
    /**
     * Created by startPlay and set to null by stopPlay; threads re-read it on every pass because
     * it can vanish between checks.
     */
    private volatile SessionInfo sessionInfo;
    private List<ConnectionListener> listeners;
    private PlayStateCallback streamCallback;
    private DownloadCallback downloadCallback;
    private FrameCallback frameCallback;
    private FunctionInfo funcInfo;
    private DeviceVersion cameraInfo;
    private Protocol.StreamParam streamInfoMain;
    private Protocol.StreamParam streamInfoSub;
    private Protocol.DownloadInfo downloadInfo;
    private String saveDir;
    private String fileName;
    private HiGLMonitor renderer;
    private int audioMode;
    private boolean qosEnabled;
    private boolean alarmEnabled;
    private boolean recordEnabled;
    /**
     * Write position in transparentBuf; reset to 0 after a complete message is dispatched or a
     * fragment would not fit.
     */
    public int transparentOffset;
    public int bufferSize;
    public byte[] transparentBuf;
    public byte[] tempBuf;
    private int p2pMode;//p2p类型

    /**
     * Clearing the queue first drops commands left from an earlier session so the login request is
     * the next one sent.
     */
    private void sendLogin() {
        ioSendQueue.clear();
        sendCtrlCmd(4096, Protocol.LoginRequest.pack(0, userName, password));
    }

    /**
     * Listeners are called on the calling thread, which is ConnectThread or ReceiveCtrlThread, so
     * they must not block.
     */
    private void setConnectState(int state) {
        connectState = state;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onSessionState(this, state);
            Logger.verbose("setConnectState::::mConnectState" + state);
            TagLogger.log("", "setConnectState::::mConnectState" + state);
        }
    }


    /**
     * Holds the list lock for the whole loop, so listeners added or removed from other threads
     * wait until the dispatch ends.
     */
    private void dispatchCommand(int command, byte[] data, int length) {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onIOCtrlData(this, command, data, length);
            }
        }
    }

    /**
     * Returns true only when the reply is consumed here; ReceiveCtrlThread then skips every other
     * handler and the listener dispatch, so replies to 4096, 61445 and 61441 never reach listeners
     * while 16663, 12545 and 16700 do.
     */
    private boolean handleLoginResponse(int command, byte[] data, int length) {
        boolean isHandled = true;
        if (command == 4096) {
            // The receive call reports -1000 as the length of a failed reply; a failed login
            // closes everything before reporting state 3.
            if (length == -1000) {
                Logger.verbose("HI_P2P_LOGIN:  HI_P2P_CMD_RESPONSE_FAILUE" + "m" + "SessionHandle:" + sessionHandle);
                disconnect();
                setConnectState(3);
            } else if (length >= 0) {
                // A successful login queues the follow-up queries in order: the two 12545 requests
                // ask for stream type 1 and stream type 0, and the 16700 reply decides the final
                // connect state.
                sendCtrlCmd(61445, null);
                sendCtrlCmd(16663, null);
                sendCtrlCmd(61441, null);
                sendCtrlCmd(12545, Protocol.StreamParam.pack(0, 1, 0, 0, 0, 0, 0));
                sendCtrlCmd(12545, Protocol.StreamParam.pack(0, 0, 0, 0, 0, 0, 0));
                sendCtrlCmd(16700, null);
                Logger.verbose("HI_P2P_GET_UUID_CRCKEY:" + "m" + "SessionHandle:" + sessionHandle);
            }
        } else if (command == 61445) {
            // The uid bytes built below only feed the log line.
            if (length >= 0) funcInfo.setFunction(new Protocol.FunctionData(data));
            byte[] uid_byte = new byte[getUid().length() + 1];
            System.arraycopy(getUid().getBytes(), 0, uid_byte, 0, getUid().length());
            Logger.verbose("HI_P2P_GET_FUNCTION:  " + "CAMERA_CONNECTION_STATE_LOGIN" + "m" + "SessionHandle:" + sessionHandle + "::" + new String(uid_byte));
        } else if (command == 16663) {
            // Returns false so listeners also receive the system info.
            if (length >= 0) cameraInfo.parse(new Protocol.SystemInfo(data));
            isHandled = false;
        } else if (command == 61441) {
            // Success selects 61442 as the play command; failure turns QoS off and keeps 12546.
            if (length >= 0) {
                pendingCmd = 61442;
            } else {
                qosEnabled = false;
                pendingCmd = 12546;
            }
        } else if (command == 12545) {
            // The reply's streamType decides which cached parameters it replaces; startPlay copies
            // the resolution from these.
            Protocol.StreamParam tempInfo = new Protocol.StreamParam(data);
            if (tempInfo.streamType == 1) {
                streamInfoMain = tempInfo;
            } else if (tempInfo.streamType == 0) {
                streamInfoSub = tempInfo;
            }
            isHandled = false;
        } else {
            // Every command not matched above also ends here with isHandled false and goes on to
            // the other handlers.
            if (command == 16700) {
                Logger.verbose("HI_P2P_GET_UUID_CRCKEY:" + "m" + "SessionHandle:" + sessionHandle);
                Protocol.UuidCrcKey info = new Protocol.UuidCrcKey(data);
                byte[] uid_byte = new byte[getUid().length() + 1];
                System.arraycopy(getUid().getBytes(), 0, uid_byte, 0, getUid().length());
                TagLogger.log("", "HI_P2P_GET_UUID_CRCKEY:" + info.crcKey + ":" + info.uid + ":" + new String(info.uid) + "::" + new String(uid_byte));

                byte[] uid_byte1 = new byte[getUid().length() + 1];
                System.arraycopy(info.uid, 0, uid_byte1, 0, getUid().length());
                TagLogger.log("", "HI_P2P_GET_UUID_CRCKEY::" + info.uid + ":" + new String(info.uid) + "::" + new String(uid_byte) + ":::" + new String(uid_byte1));
                // Both buffers are one byte longer than the uid, so the device's uid is cut to the
                // local uid's length before the compare, and only a dash past position 0 triggers
                // the check.
                int index = new String(uid_byte1).indexOf("-");
                TagLogger.log("", "" + index);
                // a uid with a dash must match the one the device reports
                if (index > 0) {
                    if (new String(uid_byte).equals(new String(uid_byte1))) {
                        TagLogger.log("", "connect success");
                        setConnectState(4);
                    } else {
                        TagLogger.log("", "connect failed");
                        disconnect();
                        setConnectState(0);
                    }
                } else {
                    TagLogger.log("", "connect success");
                    setConnectState(4);
                }
            }
            isHandled = false;
        }

        return isHandled;
    }

    /**
     * Returns true for the play command, 4097, 12547 and 12548, which stops the later handlers but
     * not the listener dispatch.
     */
    private boolean handleLiveCmd(int command, byte[] data) {
        boolean isHandled = true;
        // QosThread sets paused before it resends pendingCmd, so replies to its stream changes
        // never request live video again.
        if (command == pendingCmd) {
            if (sessionInfo != null && !sessionInfo.paused) {
                sendCtrlCmd(4097, Protocol.LiveRequest.pack(sessionInfo.channelInfo.streamType, 1, 0, sessionInfo.channelInfo.mode));
            }
        } else if (command == 4097) {
            if (sessionInfo != null) {
                TagLogger.log("", "HI_P2P_START_LIVE" + "vvvvvvvvvvv");
                sessionInfo.parseHeader(data);
                startMediaThreads();
            }
        } else if (command == 12547) {
            if (sessionInfo != null) sessionInfo.closed = true;
        } else if (command == 12548) {
            if (sessionInfo != null) sessionInfo.closed = false;
        } else {
            isHandled = false;
        }

        return isHandled;
    }

    private boolean handleAudioStart(int command, byte[] data) {
        boolean isHandled = false;
        if (command == 4113) {
            isHandled = true;
            startAudioSend();
        }

        return isHandled;
    }

    /**
     * Only command 8195 with a live session is considered; the first three ints become sessionId,
     * timestamp and sequence.
     */
    private boolean handleStreamInfo(int command, byte[] data, int length) {
        boolean isHandled = false;

        if (length >= 0 && command != 28951 && command == 8195 && sessionInfo != null) {
            int offset = -1;
            // A 12-byte reply counts as accepted; a longer one is accepted only when its fourth
            // int is 1, and a shorter one never.
            if (length > 12) offset = ByteUtils.readInt(data, 12);
            else if (length == 12) offset = 1;

            if (offset == 1) {
                sessionInfo.sessionId = ByteUtils.readInt(data, 0);
                sessionInfo.timestamp = ByteUtils.readInt(data, 4);
                sessionInfo.sequence = ByteUtils.readInt(data, 8);
                // Only threads whose field is null are started, so threads already running keep
                // the sizes they read when they started.
                restartMediaThreads();
                isHandled = true;
            }
        }

        return isHandled;
    }

    /**
     * Always returns false, so the 16689 reply still goes through the transparent handler and to
     * listeners after the download starts.
     */
    private boolean handleDownloadInfo(int command, byte[] data, int length) {
        boolean isHandled = false;
        if (command == 16689) {
            downloadInfo = new Protocol.DownloadInfo(data);
            startDownloadThread();
        }
        return isHandled;
    }

    /**
     * Returns true only on the 0x65 fragment, telling ReceiveCtrlThread that transparentBuf now
     * holds a whole message.
     */
    private boolean handleTransparent(int command, byte[] data) {
        boolean isHandled = false;
        switch (command) {
            case 16736:
                Protocol.TransparentData rxt = new Protocol.TransparentData(data);
                Logger.verbose("checkTransparent" + transparentOffset + ":u8Flag:" + rxt.u8Flag + ":u8OnceLen:" + rxt.u8OnceLen + ":u16TotalLen:" + rxt.u16TotalLen);
                // A fragment that would overflow the buffer discards everything gathered so far
                // instead of copying.
                if ((rxt.u8Flag == 0x73 || rxt.u8Flag == 0x65) && !fitsTransparent(rxt)) {
                    transparentOffset = 0;
                    break;
                }
                // 's' appends a fragment, 'e' appends the last fragment
                if (rxt.u8Flag == 0x73) {
                    System.arraycopy(rxt.data, 0, transparentBuf, transparentOffset, rxt.u8OnceLen);
                    transparentOffset += rxt.u8OnceLen;
                    Logger.verbose("" + ByteUtils.toHexString(rxt.data, rxt.u8OnceLen));
                } else if (rxt.u8Flag == 0x65) {
                    System.arraycopy(rxt.data, 0, transparentBuf, transparentOffset, rxt.u8OnceLen);
                    transparentOffset += rxt.u8OnceLen;
                    Logger.verbose("checkTransparent" + transparentOffset + ":u8Flag:" + rxt.u8Flag + ":u8OnceLen:" + rxt.u8OnceLen + ":u16TotalLen:" + rxt.u16TotalLen);
                    Logger.verbose("" + ByteUtils.toHexString(rxt.data, rxt.u8OnceLen));
                    isHandled = true;
                }
                break;
            default:
                break;
        }
        return isHandled;
    }

    /**
     * Checks the fragment length against both its own data and the room left; with a 5000-byte
     * buffer and offset 4990, a 20-byte fragment fails because 20 > 10.
     */
    private boolean fitsTransparent(Protocol.TransparentData rxt) {
        return rxt.data != null && rxt.u8OnceLen >= 0 && rxt.u8OnceLen <= rxt.data.length
                && transparentOffset >= 0 && rxt.u8OnceLen <= transparentBuf.length - transparentOffset;
    }

    /**
     * Called right after a session opens; existing threads are kept, so repeated calls start
     * nothing new.
     */
    private void startIoThreads() {
        if (sendCtrlThread == null) {
            sendCtrlThread = new SendCtrlThread();
            sendCtrlThread.startThread();
        }

        if (recvCtrlThread == null) {
            recvCtrlThread = new ReceiveCtrlThread();
            recvCtrlThread.startThread();
        }

        startAlarmThread();

    }

    /**
     * Fields are cleared so a later startIoThreads creates fresh threads.
     */
    private void stopIoThreads() {
        if (sendCtrlThread != null) sendCtrlThread.stopThread();
        if (recvCtrlThread != null) recvCtrlThread.stopThread();
        sendCtrlThread = null;
        recvCtrlThread = null;
        stopAlarmThread();
    }

    private void startAlarmThread() {
        if (alarmEnabled && alarmThread == null) {
            alarmThread = new AlarmThread();
            alarmThread.startThread();
        }
    }

    private void stopAlarmThread() {
        if (alarmThread != null) alarmThread.stopThread();
        alarmThread = null;
    }

    /**
     * Run when the live reply arrives; each thread reads sessionInfo's sizes once at start.
     */
    private void startMediaThreads() {
        if (recvFrameThread == null) {
            recvFrameThread = new ReceiveFrameThread();
            recvFrameThread.startThread();
        }
        if (decodeAudioThread == null) {
            decodeAudioThread = new DecodeAudioThread();
            decodeAudioThread.startThread();
        }
        if (decodeVideoThread == null) {
            decodeVideoThread = new DecodeVideoThread();
            decodeVideoThread.startThread();
        }
    }

    /**
     * Only signals the threads; none of the queues is cleared here.
     */
    private void stopMediaThreads() {
        if (recvFrameThread != null) recvFrameThread.stopThread();
        if (decodeVideoThread != null) decodeVideoThread.stopThread();
        if (decodeAudioThread != null) decodeAudioThread.stopThread();
        recvFrameThread = null;
        decodeVideoThread = null;
        decodeAudioThread = null;
    }

    private void restartMediaThreads() {
        if (recvFrameThread == null) {
            recvFrameThread = new ReceiveFrameThread();
            recvFrameThread.startThread();
        }
        if (decodeAudioThread == null) {
            decodeAudioThread = new DecodeAudioThread();
            decodeAudioThread.startThread();
        }
        if (decodeVideoThread == null) {
            decodeVideoThread = new DecodeVideoThread();
            decodeVideoThread.startThread();
        }
    }

    /**
     * Started by the reply to the 4113 command that startAudioTalk sends, not by startAudioTalk
     * itself.
     */
    private void startAudioSend() {
        if (sendAudioThread == null) {
            sendAudioThread = new SendAudioThread();
            sendAudioThread.startThread();
        }
    }

    private void stopAudioSend() {
        if (sendAudioThread != null) sendAudioThread.stopThread();
        sendAudioThread = null;
    }

    /**
     * Started by ReceiveFrameThread on the first frame of frame type 2 while qosEnabled holds.
     */
    private void startQos() {
        if (qosThread == null) {
            qosThread = new QosThread();
            qosThread.startThread();
        }
    }

    private void stopQos() {
        if (qosThread != null) qosThread.stopThread();
        qosThread = null;
    }

    /**
     * No start counterpart creates a RecordThread in this class, so this only stops one whose
     * field is set.
     */
    private void stopRecord() {
        if (recordThread != null) recordThread.stopThread();
        recordThread = null;
    }

    /**
     * Ignored while a ConnectThread exists; disconnect clears that field so a new call can start
     * one.
     */
    public void startConnect() {
        Logger.debug("rehghhhhhhhhhhhhhhhhhh");
        Logger.info("ddddddddddddddddffffffffffff");
        if (connectThread == null) {
            connectThread = new ConnectThread();
            connectThread.startThread();
        }
    }

    /**
     * The sent command is pendingCmd, so its reply starts the live request in handleLiveCmd;
     * calling this before the login replies arrive sends 12546 and leaves the resolution default.
     */
    public void startPlay(int channel, HiGLMonitor monitor) {
        renderer = monitor;
        sessionInfo = new SessionInfo(new Protocol.StreamParam(channel, sessionStatus));
        // Copies the resolution learned from the 12545 replies, when that stream type was
        // reported.
        if (sessionInfo.channelInfo.streamType == 1 && streamInfoMain != null) {
            sessionInfo.channelInfo.resolution = streamInfoMain.resolution;
        } else if (sessionInfo.channelInfo.streamType == 0 && streamInfoSub != null) {
            sessionInfo.channelInfo.resolution = streamInfoSub.resolution;
        }
        sendCtrlCmd(pendingCmd, sessionInfo.channelInfo.toBytes());
    }

    /**
     * Commands stay queued while no session is open; SendCtrlThread sends them in order once
     * sessionHandle is valid.
     */
    public void sendCtrlCmd(int command, byte[] data) {
        ioSendQueue.enqueue(command, data);
        if (sendCtrlThread != null) sendCtrlThread.wakeUp();
    }

    /**
     * Returns false for a listener already registered, so each listener gets each event once.
     */
    public boolean addListener(ConnectionListener listener) {
        boolean isAdded = false;
        if (!listeners.contains(listener)) {
            Logger.debug("register IOTC listener");
            listeners.add(listener);
            isAdded = true;
        }

        return isAdded;
    }

    /**
     * Stops the connect thread first, which closes the native session and reports state 0, then
     * QoS, media, control and talk, in that order.
     */
    public void disconnect() {
        Logger.verbose("disconnect");
        // The field is cleared before stopping so a second disconnect, or one made from
        // ConnectThread itself, does not stop the same thread again.
        ConnectThread thread = connectThread;
        connectThread = null;
        if (thread != null) thread.stopThread();
        Logger.verbose("disconnect");
        stopQos();
        Logger.verbose("disconnect");
        stopMediaThreads();
        Logger.verbose("disconnect");
        stopIoThreads();
        Logger.verbose("disconnect");
        stopSession();
        Logger.verbose("disconnect");
    }

    public boolean removeListener(ConnectionListener listener) {
        boolean isRemoved = false;
        if (listeners.contains(listener)) {
            Logger.debug("unregister IOTC listener");
            listeners.remove(listener);
            isRemoved = true;
        }

        return isRemoved;
    }

    /**
     * QoS stops at once; the rest runs through an Android Handler, which needs a Looper on the
     * calling thread.
     */
    public void stopPlay() {
        if (sessionInfo != null) {
            stopQos();
            new Handler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    sendCtrlCmd(4098, null);
                    // Must run before sessionInfo is cleared, since resetPlayState writes into it.
                    resetPlayState();
                    sessionInfo = null;
                    stopMediaThreads();
                    stopSession();
                    renderer = null;
                    if (videoQueue != null) videoQueue.clear();
                    if (audioQueue != null) audioQueue.clear();
                    if (recordQueue != null) recordQueue.clear();
                }
            }, 100L);

        }
    }

    public void enableRecord() {
        recordEnabled = true;
    }

    /**
     * Clearing videoQueue also drops pending frames meant for display, not only for recording.
     */
    public void disableRecord() {
        if (videoQueue != null) videoQueue.clear();
        recordEnabled = false;
    }

    /**
     * Does nothing without a session; the reply sets sessionInfo.closed through handleLiveCmd.
     */
    public void enableAudio() {
        if (sessionInfo != null) sendCtrlCmd(12547, null);
    }

    public void disableAudio() {
        sendCtrlCmd(12548, null);
    }

    /**
     * Only asks the device; the talk thread starts when the 4113 reply comes back.
     */
    public void startAudioTalk() {
        sendCtrlCmd(4113, Protocol.TalkRequest.pack(0, audioMode));
    }

    /**
     * Also called by disconnect and stopPlay, so the stop-talk command is queued even when no talk
     * was running.
     */
    public void stopSession() {
        sendCtrlCmd(4114, null);
        stopAudioSend();
    }

    /**
     * Requires a non-null sessionInfo; clearing running stops the receiver and audio decoder from
     * feeding recordQueue.
     */
    public void resetPlayState() {
        sessionInfo.deviceUid = null;
        sessionInfo.running = false;
        stopRecord();
    }

    /**
     * The thread clears its own field when it ends, so another download can start afterwards.
     */
    public void startDownloadThread() {
        if (downloadThread == null) {
            downloadThread = new DownloadThread();
            downloadThread.startThread();
        }
    }

    public int getConnectState() {
        return connectState;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns -1 before a DeviceVersion exists; RecordThread turns that into 1.
     */
    public int getChannel() {
        return cameraInfo == null ? -1 : cameraInfo.getSystemMode();
    }

    /**
     * 连接
     */
    private class ConnectThread extends BaseThread {

        /**
         * connectPending drives the open-and-retry loop and waitingSession the status polling
         * loop; both are set by startThread and reconnect and cleared by stopThread.
         */
        private boolean connectPending;
        private boolean waitingSession;
        private volatile int retryCount;
        int[] statusBuf = new int[1];
        /**
         * One byte longer than the uid, so after the copy in run it ends with a zero byte.
         */
        byte[] uid_byte = new byte[getUid().length() + 1];

        private ConnectThread() {
            connectPending = false;
            waitingSession = false;
            retryCount = 0;
        }

        /**
         * Runs on the caller's thread and always reports state 0, even when no session was open.
         */
        @Override
        public void stopThread() {
            Logger.verbose("ThreadConnect" + "   " + "stopThread");
            running = false;
            connectPending = false;
            waitingSession = false;
            super.stopThread();
            if (sessionHandle >= 0) {
                VelreViaP2P.sessionClose(p2pMode, sessionHandle);
                Logger.verbose("ThreadConnect" + "   " + "stopThread" + "  " + p2pMode + "::::" + sessionHandle);
            }
            sessionHandle = -1;
            sessionStatus = -1;
            setConnectState(0);
        }

        @Override
        public void startThread() {
            connectPending = true;
            waitingSession = true;
            super.startThread();
        }

        /**
         * Called from the status loop on this same thread; it closes the dead session and re-arms
         * the open loop without leaving run.
         */
        public void reconnect() {
            Logger.verbose("ThreadConnect" + "   " + "reconnect");
            if (sessionHandle >= 0) VelreViaP2P.sessionClose(p2pMode, sessionHandle);
            waitingSession = false;
            connectPending = true;
            running = true;
            sessionHandle = -1;
            sessionStatus = -1;
            wakeUp();
        }

        /**
         * Each pass opens a session, starts I/O, logs in, then polls status every 8000 ms until
         * stopped or the status call fails.
         */
        @Override
        public void run() {
            Logger.info("======== " + "ThreadConnect" + "  start ========" + "uid_byte" + ":" + uid_byte);
            System.arraycopy(getUid().getBytes(), 0, uid_byte, 0, getUid().length());
            int index = 0;
            while (running) {
                while (connectPending) {
                    setConnectState(1);

                    if (sessionHandle < 0) {
                        int[] sHandle = new int[1];
                        // Uids starting with one of the three exact upper-case prefixes open with
                        // a built-in key; a uid shorter than four characters makes no open call,
                        // so the loop retries with the last result.
                        if (getUid().length() >= 4) {
                            String pre = getUid().substring(0, 4);
                            if (!pre.equals("XXXX") && !pre.equals("YYYY") && !pre.equals("ZZZZ")) {
                                index = VelreViaP2P.sessionOpen(p2pMode, sHandle, uid_byte);
                            } else {
                                index = VelreViaP2P.sessionOpenWithKey(p2pMode, sHandle, uid_byte,
                                        "EJLXEKLTLKIFAUHULRICEESWLNIHPGIDAOEPHXSQEHEMIBPALQIAEREKENLKIEEOHUHWEEELEG-$$"
                                        .getBytes());
                                Logger.info(p2pMode + "HIP2PSessionOpen:" + index + "mSessionHandle:" + sHandle[0] + "uid_byte:" + getUid());
                            }
                        }
                        Logger.info("HIP2PSessionOpen:" + index + "mSessionHandle:" + sHandle[0] + "uid_byte:" + uid_byte);
                        // A non-negative result carries the handle in sHandle[0]; the retry count
                        // starts over for later reconnects.
                        if (index >= 0) {
                            sessionHandle = sHandle[0];
                            retryCount = 0;

                            connectPending = false;
                            waitingSession = true;
                            startIoThreads();
                            sendLogin();

                            while (waitingSession) {
                                index = VelreViaP2P.getSessionStatus(p2pMode, sessionHandle, statusBuf, sessionKey);
                                sessionStatus = statusBuf[0];
                                Logger.info("HIP2PSessionStatus:" + index + "  " + sessionStatus + "mSessionHandle:" + sessionHandle + "uid_byte:" + uid_byte);
                                // A failing status call re-arms the open loop through reconnect,
                                // and the break returns to it.
                                if (index < 0) {
                                    setConnectState(0);
                                    reconnect();
                                    break;
                                }
                                connectPending = false;
                                waitingSession = true;
                                delay(8000);
                            }
                            break;
                        }
                        // The count is bumped before the compare, so with maxRetry 10 the eleventh
                        // consecutive failure ends the thread through disconnect.
                        if (++retryCount > maxRetry) {
                            setConnectState(0);
                            disconnect();
                            Logger.info("======== " + "TheradConnect" + "  end ========" + "mSessionHandle:" + sHandle[0] + "uid_byte:" + uid_byte);
                            return;
                        }
                        delay(1000);
                    }
                }
            }
            Logger.info("======== " + "ThreadConnect" + "  end ========" + "mSessionHandle:" + sessionHandle + "uid_byte:" + uid_byte);
        }
    }

    /**
     * 发送控制指令
     */
    private class SendCtrlThread extends BaseThread {
        private SendCtrlThread() {
        }

        /**
         * Sends at most one queued command per pass and loops straight on while more are queued;
         * it sleeps 2000 ms only when idle or without a session.
         */
        @Override
        public void run() {
            Logger.info("======== " + "ThreadSendIOCtrl" + "  start ========" + "uid_byte:" + new byte[getUid().length() + 1]);
            while (running) {
                if (sessionHandle >= 0 && !ioSendQueue.isEmpty()) {
                    DataPacket pkt = ioSendQueue.dequeue();
                    if (pkt != null) {
                        byte[] dta = pkt.payload;
                        // A command with no payload is sent with length 0.
                        int len = dta == null ? 0 : dta.length;
                        VelreViaP2P.sendIOCtrl(p2pMode, sessionHandle, 0, pkt.frameType, pkt.payload, len);
                    }
                    continue;
                }
                delay(2000);
            }

            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "TheradSendIOCtrl" + "  end ========"
                    + "uid_byte:" + new byte[getUid().length() + 1]);
        }
    }

    /**
     * 接受控制指令
     */
    private class ReceiveCtrlThread extends BaseThread {
        private ReceiveCtrlThread() {
        }

        /**
         * Reads control replies on channel 0 and routes each through the handler chain before the
         * listener dispatch.
         */
        @Override
        public void run() {
            Logger.info("======== " + "ThreadReciveIOCtrl" + "  start ========" + "uid_byte:" + new byte[getUid().length() + 1]);
            int[] pnIOType = new int[1];
            // Replies are read into this reused 1024-byte buffer; listeners get a copy trimmed to
            // the reply length.
            byte[] data = new byte[1024];
            while (running) {
                if (sessionHandle < 0) {
                    delay(1000);
                    continue;
                }

                int nRet = VelreViaP2P.recvIOCtrl(p2pMode, sessionHandle, 0, pnIOType, data, -1, 15000);
                // Handlers run in order and the first returning true stops the chain; a reply
                // consumed by handleLoginResponse goes nowhere else.
                if (!handleLoginResponse(pnIOType[0], data, nRet)) {
                    if (nRet >= 0) {
                        // The empty branches only stop the chain; a reply claimed here still
                        // reaches the listener dispatch below.
                        if (handleLiveCmd(pnIOType[0], data)) ;
                        else if (handleAudioStart(pnIOType[0], data)) ;
                        else if (handleStreamInfo(pnIOType[0], data, nRet)) ;
                        else if (handleDownloadInfo(pnIOType[0], data, nRet)) ;
                        else if (handleTransparent(pnIOType[0], data)) {
                            Logger.verbose("checkTransparent:" + transparentOffset + ":data:" + transparentBuf.length);
                            byte[] firstPart = new byte[1000];
                            byte[] secondPart = new byte[1000];
                            System.arraycopy(transparentBuf, 0, firstPart, 0, 992);
                            System.arraycopy(transparentBuf, 992, secondPart, 0, 615);
                            Logger.verbose("" + ByteUtils.toHexString(firstPart, 992));
                            Logger.verbose("" + ByteUtils.toHexString(secondPart, 615));
                            // The whole buffer is passed with length 0, so listeners must take the
                            // message size from transparentOffset or the content; the offset
                            // resets afterwards.
                            dispatchCommand(16736, transparentBuf, 0);
                            transparentOffset = 0;
                        }
                        byte[] buf = new byte[nRet];
                        int command = pnIOType[0];
                        System.arraycopy(data, 0, buf, 0, nRet);
                        // Single fragments of 16736 are never forwarded; only complete messages go
                        // out, from the branch above.
                        if (pnIOType[0] != 16736) {
                            dispatchCommand(command, buf, 0);
                        }
                    } else if (nRet == -1000) {
                        Logger.verbose("mSessionHandle:" + sessionHandle + "uid_byte:" + new byte[getUid().length() + 1]
                                + "recvCMD" + "(0x" + Integer.toHexString(pnIOType[0]) + ", " + nRet + ")");
                        dispatchCommand(pnIOType[0], data, -1);
                    }
                }
                delay(100);

            }
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadReciveIOCtrl" + "  end ========" + "uid_byte:" + new byte[getUid().length() + 1]);
        }
    }

    /**
     * Reads media frames from the session and sorts them by frame flag into the three queues.
     */
    private class ReceiveFrameThread extends BaseThread {
        public int frameType;
        long lastFrameTime = 0;

        @Override
        public void run() {

            Logger.info("======== " + "ThreadReceiveFream" + "  start ========" + "uid_byte:" + new byte[getUid().length() + 1]);
            // The receive buffer size is the product of sessionId and timestamp as set by the live
            // reply or handleStreamInfo; later changes need a new thread.
            int length = sessionInfo.sessionId * sessionInfo.timestamp;
            byte[] frame = new byte[length];
            frameType = sessionInfo.status;
            boolean first = true;
            while (running) {
                if (sessionHandle >= 0 && sessionInfo != null) {
                    int nRet = VelreViaP2P.recvFrame(p2pMode, sessionHandle, frameType, frame, length, 15000);
                    if (nRet > 0) {
                        // The first frame stamps lastFrameTime and, for frame type 2 with QoS
                        // enabled, starts QosThread.
                        if (first) {
                            first = false;
                            if (qosEnabled && frameType == 2) {
                                startQos();
                            }
                            lastFrameTime = System.currentTimeMillis();
                        }
                        VideoFrame out = new VideoFrame(frame, nRet);
                        if (sessionInfo == null) {
                            delay(33);
                            continue;
                        }
                        // Frames flagged 1174405121 or 1174405122 bypass the filters and go
                        // straight to videoQueue.
                        if (out.getFrameFlag() != 1174405121 && out.getFrameFlag() != 1174405122) {
                            if (out.getFrameFlag() == 1174405120) {
                                // Frames flagged 1174405120 are dropped for the first 8000 ms
                                // after the first frame.
                                if (System.currentTimeMillis() - lastFrameTime >= 8000L) {
                                    videoQueue.enqueue(out);
                                }
                            } else if (out.getFrameFlag() == 1180063816) {
                                // Video goes to the display queue only while recording is enabled,
                                // and to the record queue as a separate copy only while
                                // sessionInfo.running holds.
                                if (recordEnabled) videoQueue.enqueue(out);
                                if (sessionInfo.running) {
                                    VideoFrame record = new VideoFrame(frame, nRet);
                                    recordQueue.enqueue(record);
                                }
                                // Per-window counters for QosThread: errorCode counts frames,
                                // retryCount sums their lengths and state keeps the latest
                                // timestamp.
                                if (frameType == 2) {
                                    sessionInfo.errorCode++;
                                    sessionInfo.retryCount += out.getLength();
                                    sessionInfo.state = out.getTimestamp();
                                }
                            } else if (out.getFrameFlag() == 1178687560) {
                                // Audio is queued only after enableAudio's reply set closed, or
                                // for frame type 3.
                                if (sessionInfo.closed || frameType == 3)
                                    audioQueue.enqueue(out);
                            } else if (out.getFrameFlag() == 1126258296 && (sessionInfo.closed || frameType == 3)) {
                                audioQueue.enqueue(out);
                            }
                            continue;
                        }
                        videoQueue.enqueue(out);
                        continue;
                    }
                    if (nRet <= 0) delay(5);
                    continue;
                }
                delay(1000);
            }

            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadReceiveFream" + "  end ========" + "uid_byte:"
                    + new byte[getUid().length() + 1]);
        }
    }

    /**
     * Plays queued audio and, while recording, sends the decoded samples on to recordQueue.
     */
    private class DecodeAudioThread extends BaseThread {
        private AudioPlayer audioDecoder;


        private DecodeAudioThread() {

            audioDecoder = new AudioPlayer();
        }

        /**
         * Wraps decoded samples in a header flagged like incoming audio so RecordThread writes
         * them as type 2; negative timestamps become 0.
         */
        private void sendAudioFrame(byte[] frame, int timestamp, int codecId) {
            Protocol.FrameHeader aFrameInfo = new Protocol.FrameHeader();
            aFrameInfo.u32AVFrameFlag = 1178687560;
            aFrameInfo.u32AVFrameLen = frame.length;
            aFrameInfo.u32AVFramePTS = timestamp > 0 ? timestamp : 0;
            aFrameInfo.u32VFrameType = codecId;

            VideoFrame out = new VideoFrame(aFrameInfo, frame, frame.length);

            recordQueue.enqueue(out);
        }

        @Override
        public void run() {
            Logger.info("======== " + "ThreadDecodeAudio" + "  start ========");
            // The decoder is set up from sessionInfo.sequence, which must be set before this
            // thread starts.
            audioDecoder.init(sessionInfo.sequence);
            byte[] rawBuffer = new byte[160];
            while (running) {
                if (sessionHandle < 0 || sessionInfo == null) {
                    delay(1000);
                    continue;
                }

                // Nothing is played until closed is set or streamInfo exists.
                if (sessionInfo.closed == false && sessionInfo.streamInfo == null) {
                    delay(20);
                } else if (audioQueue.size() > 0) {
                    VideoFrame in = audioQueue.dequeue();
                    if (in != null) {
                        int nLen = in.getLength();
                        // rawBuffer is 160 bytes, so in mode 1 each fifth of a frame must be at
                        // most 160 bytes; the 20 ms pause between parts paces playback.
                        if (p2pMode == 1) {
                            // play the frame in five parts
                            int ts = 0;
                            do {
                                System.arraycopy(in.data, ts, rawBuffer, 0, nLen / 5);

                                byte[] pcmBuffer = audioDecoder.decodeAndPlay(rawBuffer, nLen / 5);
                                ts += nLen / 5;
                                if (sessionInfo != null && sessionInfo.running && pcmBuffer != null) {
                                    // For an 800-byte frame each part is 160 bytes; after the
                                    // first, ts is 160 and the stamp is PTS - 100 + 1 * 20, and
                                    // after the fifth it is PTS - 100 + 5 * 20, equal to PTS.
                                    int timestamp = in.header.u32AVFramePTS - 100 + (ts * 5 / nLen) * 20;
                                    sendAudioFrame(pcmBuffer, timestamp, in.header.u32VFrameType);
                                }

                                if (ts >= nLen) {

                                    break;
                                } else {
                                    delay(20);
                                }
                            } while (true);
                        } else if (p2pMode == 0) {
                            byte[] pcmBuffer = audioDecoder.decodeAndPlay(in.data, nLen);
                            if (sessionInfo != null && sessionInfo.running && pcmBuffer != null) {
                                sendAudioFrame(pcmBuffer, in.header.u32AVFramePTS, in.header.u32VFrameType);
                            }
                        }

                    }
                } else {
                    delay(20);
                }
            }

            // The player is released only when the loop ends, so a stopped thread frees it on
            // exit.
            audioDecoder.release();
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadDecodeAudio" + "  end ========" + "uid_byte:" + new byte[getUid().length() + 1]);
        }
    }

    /**
     * 解码视频
     */
    private class DecodeVideoThread extends BaseThread {
        private byte[] rgbFrame = null;
        private boolean hasFrame = false;

        private DecodeVideoThread() {
        }

        @Override
        public void run() {
            Logger.info("======== " + "ThreadDecodeVideo" + "  start ========" + "uid_byte:" + new byte[getUid().length() + 1]);
            while (running && sessionInfo == null) delay(500);
            // Width, height and mode are read once, so a later size change needs a new thread;
            // sessionInfo here is the one startPlay created.
            int width = sessionInfo.sessionId;
            int height = sessionInfo.timestamp;
            int mode = sessionInfo.messageType;
            boolean flag = false;

            int[] handle = new int[1];
            H264Decoder.HIH264Dec_init(handle);
            // Output holds width * height * 3 / 2 bytes, which for 640 x 480 is 460800.
            rgbFrame = new byte[sessionInfo.sessionId * sessionInfo.timestamp * 3 / 2];
            boolean first = false;

            while (running) {
                if (videoQueue.size() > 0) {
                    if (sessionInfo == null) {
                        delay(20);
                        continue;
                    }

                    VideoFrame in = videoQueue.dequeue();
                    if (in != null) {
                        int len = in.getLength();
                        // These length values report play states 2 and 1 instead of being decoded.
                        if (len == 1174405122) {
                            if (streamCallback != null)
                                streamCallback.onPlayState(CameraSession.this, 2, width, height);
                            continue;
                        }
                        if (len == 1174405120) {
                            if (streamCallback != null)
                                streamCallback.onPlayState(CameraSession.this, 1, width, height);
                            continue;
                        }
                        if (len > 0) {
                            // decoding starts at the first key frame
                            if (!first) {
                                // Frames before the first key frame are thrown away so the decoder
                                // never starts mid-sequence.
                                if (!in.isKeyFrame())
                                    continue;
                                else
                                    first = true;
                            }
                            // Output is used only when the call returns 0 and a renderer is set,
                            // so a failed decode keeps the last picture.
                            int ret = H264Decoder.HIH264Dec_decoder(handle[0], in.data, len, width, height, rgbFrame);
                            if (renderer != null && ret == 0 && sessionInfo != null) {
                                hasFrame = true;
                                // A frame callback replaces drawing; with one set, the renderer is
                                // only checked, never used.
                                if (frameCallback != null) {
                                    frameCallback.onFrame(CameraSession.this, rgbFrame, rgbFrame.length);
                                } else {
                                    renderer.drawFrame(rgbFrame, width, height);
                                }

                                // State 0 is reported once per thread, after the first decoded
                                // picture.
                                if (first && !flag && streamCallback != null) {
                                    streamCallback.onPlayState(CameraSession.this, 0, width, height);
                                    flag = true;
                                }
                                if (streamCallback != null)
                                    streamCallback.onPlayTime(CameraSession.this, in.getTimestamp());
                            }

                        }
                    }
                    continue;
                }
                delay(20);
            }

            // The decoder handle is released only after the loop ends.
            H264Decoder.HIH264Dec_uninit(handle[0]);
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadDecodeVideo" + "  end ========" + "uid_byte:" + new byte[getUid().length() + 1]);
        }
    }

    /**
     * Reads channel 4 of the session and forwards every message straight to listeners with length
     * 0.
     */
    private class AlarmThread extends BaseThread {
        @Override
        public void run() {
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadP2PAlarm" + "  start ========" + "uid_byte:" + new byte[getUid().length() + 1]);
            int[] pnIOType = new int[1];
            byte[] data = new byte[1024];
            while (running) {
                if (sessionHandle < 0) {
                    delay(1000);
                    continue;
                }
                int nRet = VelreViaP2P.recvIOCtrl(p2pMode, sessionHandle, 4, pnIOType, data, -1, 15000);
                if (nRet > 0) {
                    Logger.info("ThreadP2PAlarm" + " cmd[]:" + pnIOType[0]);
                    dispatchCommand(pnIOType[0], data, 0);
                    Logger.info("mSessionHandle:" + sessionHandle + "uid_byte:" + new byte[getUid().length() + 1] + "recvAlarm" + "(0x"
                            + Integer.toHexString(pnIOType[0]) + ", " + ByteUtils.toHexString(data, nRet) + ")");
                } else {
                    Logger.info("mSessionHandle:" + sessionHandle + "ThreadP2PAlarm" + " ret:" + nRet);
                    // After an empty or failed read it waits 5000 ms plus the 1000 ms below.
                    delay(5000);
                }
                delay(1000);

            }
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadP2PAlarm" + "  end ========" + "uid_byte:" + new byte[getUid().length() + 1]);
        }
    }

    /**
     * Every two seconds compares the stream's progress with the frame rate and, when needed, asks
     * the device for higher or lower stream settings.
     */
    private class QosThread extends BaseThread {
        private int baseTimestamp;
        private int frameInterval;

        private QosThread() {
            baseTimestamp = 0;
            frameInterval = 0;
        }

        int qosStep = 0;

        @Override
        public void run() {
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadQos" + "  start ========" + "uid_byte:" + new byte[getUid().length() + 1]);
            // The timestamp the receiver last stored starts the first measured window.
            if (sessionInfo != null) baseTimestamp = sessionInfo.state;
            int isbreak = 0;
            while (running) {
                // wait two seconds between adjustments
                for (int i = 0; i < 200; i++) {
                    // The wait is split into 10 ms steps so stopThread ends the thread within
                    // about 10 ms.
                    if (!running) {
                        isbreak = 1;
                        break;
                    }
                    delay(10);
                }
                if (1 == isbreak) {
                    break;
                }
                Logger.verbose("freamInterval:" + frameInterval);
                // A cleared field or closed session skips the window without resetting the
                // counters.
                if (qosThread == null || sessionHandle < 0) {
                    continue;
                } else if (sessionInfo == null) {
                    continue;
                }
                // Timestamp span covered in this window, compared with 2000 below.
                frameInterval = sessionInfo.state - baseTimestamp;

                Protocol.StreamParam out = null;

                int diff = Math.abs(2000 - frameInterval);
                if (sessionInfo.channelInfo.frameRate > 0) {
                    int[] qosParams = new int[3];
                    // HiQos fills two thresholds and a frame count; the count replaces errorCode
                    // and drives the choice below.
                    HiQos.calcThreshold(frameInterval, sessionInfo.errorCode, sessionInfo.channelInfo.frameRate, qosParams);

                    int delta1 = qosParams[0];
                    int delta2 = qosParams[1];
                    sessionInfo.errorCode = qosParams[2];

                    // Raises only when the span is near 2000 and the count is at least twice the
                    // frame rate: at 15 fps that is 30 or more frames.
                    if (diff < delta1 && sessionInfo.channelInfo.frameRate * 2 <= sessionInfo.errorCode) {

                        byte[] current = Protocol.StreamParam.pack(sessionInfo.channelInfo.channel, sessionInfo.channelInfo.streamType, sessionInfo.channelInfo.resolution, sessionInfo.channelInfo.frameRate, sessionInfo.channelInfo.bitRate, sessionInfo.channelInfo.mode, sessionInfo.channelInfo.extra);
                        byte[] result = Protocol.StreamParam.pack(sessionInfo.channelInfo.channel, sessionInfo.channelInfo.streamType, sessionInfo.channelInfo.resolution, sessionInfo.channelInfo.frameRate, sessionInfo.channelInfo.bitRate, sessionInfo.channelInfo.mode, sessionInfo.channelInfo.extra);
                        HiQos.raiseLevel(current, sessionStatus, sessionInfo.timestamp, cameraInfo.getSystemMode(), cameraInfo.isFlagged() ? 1 : 0, result);

                        out = new Protocol.StreamParam(result);
                    } else if (diff >= delta2 || sessionInfo.channelInfo.frameRate * 2 > sessionInfo.errorCode + 2) {
                        // Both current and result start as the same packed parameters; HiQos
                        // writes the new ones into result.
                        int halfFrames = sessionInfo.errorCode / 2;
                        byte[] current = Protocol.StreamParam.pack(sessionInfo.channelInfo.channel, sessionInfo.channelInfo.streamType, sessionInfo.channelInfo.resolution, sessionInfo.channelInfo.frameRate, sessionInfo.channelInfo.bitRate, sessionInfo.channelInfo.mode, sessionInfo.channelInfo.extra);
                        byte[] result = Protocol.StreamParam.pack(sessionInfo.channelInfo.channel, sessionInfo.channelInfo.streamType, sessionInfo.channelInfo.resolution, sessionInfo.channelInfo.frameRate, sessionInfo.channelInfo.bitRate, sessionInfo.channelInfo.mode, sessionInfo.channelInfo.extra);
                        HiQos.lowerLevel(current, sessionInfo.retryCount / 2, halfFrames, sessionInfo.timestamp, cameraInfo.getSystemMode(), result);

                        out = new Protocol.StreamParam(result);
                    }

                    if (out != null && sessionInfo != null && sessionInfo.channelInfo != null) {
                        sessionInfo.channelInfo = out;
                        // paused stops handleLiveCmd from issuing a new live request when the
                        // device answers this change.
                        sessionInfo.paused = true;

                        if ((sessionInfo.channelInfo.streamType == 0) || (sessionInfo.channelInfo.streamType == 1)) {
                            // Only stream types 0 and 1 are sent; other types change sessionInfo
                            // locally only.
                            sendCtrlCmd(pendingCmd, Protocol.StreamParam.pack(sessionInfo.channelInfo.channel, sessionInfo.channelInfo.streamType, sessionInfo.channelInfo.resolution, sessionInfo.channelInfo.frameRate, sessionInfo.channelInfo.bitRate, sessionInfo.channelInfo.mode, sessionInfo.channelInfo.extra));
                        }
                    }

                    // Halves the window totals, bytes going to kilobits first: 50 frames and
                    // 256000 bytes report 25 and 256000 * 8 / 1024 / 2 = 1000.
                    Protocol.StreamParam stat = new Protocol.StreamParam(0, 0, 0, (sessionInfo.errorCode / 2), (sessionInfo.retryCount * 8 / 1024 / 2), 0, 0);
                    Protocol.QosReport msg = new Protocol.QosReport(stat, sessionInfo.channelInfo);
                    dispatchCommand(-2113929214, msg.toBytes(), 0);

                    // Counters reset after each report so the next window starts from zero.
                    baseTimestamp = sessionInfo.state;
                    sessionInfo.errorCode = 0;
                    sessionInfo.retryCount = 0;
                }
            }

            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadQos" + "  end ========" + "uid_byte:" + new byte[getUid().length() + 1]);
        }
    }

    /**
     * Captures and encodes microphone audio and sends it on channel 1, each packet led by a
     * 16-byte audio frame header.
     */
    private class SendAudioThread extends BaseThread {
        @Override
        public void run() {
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadSendAudio" + "  start ========" + "uid_byte:" + new byte[getUid().length() + 1]);
            AudioRecorder audioEncoder = new AudioRecorder();
            audioEncoder.start(audioMode);
            byte[] buf = new byte[1024];
            int nLen = audioEncoder.getEncodedSize();
            // Mode 1 packs five encoded blocks into one packet, so the header length is five times
            // the block size.
            if (p2pMode == 1) {
                nLen = 5 * nLen;
            }
            // The header is built once; its length field stays fixed while running, and buf is
            // reused for every packet.
            byte[] info = Protocol.FrameHeader.pack(1178687560, nLen, 0, audioEncoder.getAudioType());
            System.arraycopy(info, 0, buf, 0, 16);
            while (running) {
                if (sessionHandle < 0) {
                    delay(1000);
                    continue;
                }

                if (p2pMode == 1) {
                    int ts = 0;
                    byte[] temp;
                    // A continue in this do-while jumps to its condition, so a null read keeps
                    // looping while running and a block read stops once five blocks are gathered.
                    do {
                        temp = audioEncoder.readEncoded();
                        if (temp == null)
                            continue;
                        // With 160-byte blocks they land at offsets 16, 176, 336, 496 and 656 and
                        // the packet is 816 bytes; five blocks must fit the 1008 bytes after the
                        // header.
                        System.arraycopy(temp, 0, buf, ts + 16, temp.length);
                        ts += temp.length;

                    } while (temp == null ? running : ts < temp.length * 5);
                    if (temp == null)
                        continue;
                } else if (p2pMode == 0) {
                    byte[] temp = audioEncoder.readEncoded();
                    if (temp == null)
                        continue;
                    System.arraycopy(temp, 0, buf, 16, temp.length);
                }
                // The length sent comes from the header, not from the bytes just read.
                VelreViaP2P.sendData(p2pMode, sessionHandle, 1, buf, nLen + 16);
            }

            audioEncoder.stop();
            Logger.info("mSessionHandle:" + sessionHandle + "======== " + "ThreadSendAudio" + "  end ========" + "uid_byte:" + new byte[getUid().length() + 1]);
        }
    }

    /**
     * 录像
     */
    private class RecordThread extends BaseThread {
        /**
         * Every access in run goes through this field, so it must point at a session before the
         * thread starts.
         */
        CameraSession owner;

        /**
         * Writes queued frames into an MP4 encoder from the first key frame on, reporting state 3
         * when writing starts and 4 when it ends.
         */
        @Override
        public void run() {
            owner.recordQueue.clear();
            int[] encode = new int[1];
            int channel = owner.getChannel();

            // A negative channel from getChannel falls back to 1.
            if (channel < 0) channel = 1;
            EncMp4.HIEncMp4init(encode, owner.sessionInfo.sessionId, owner.sessionInfo.timestamp, owner.sessionInfo.deviceUid, channel);
            boolean flag = false;
            while (running) {
                if (owner.sessionInfo == null) {
                    delay(33);
                    continue;
                }

                VideoFrame iframe = owner.recordQueue.dequeue();
                if (iframe != null) {
                    // Audio is skipped too until a key frame arrives, so the file starts on video.
                    if (!flag) {
                        if (!iframe.isKeyFrame())
                            continue;

                        if (owner.streamCallback != null)
                            owner.streamCallback.onPlayState(owner, 3, owner.sessionInfo.sessionId, owner.sessionInfo.timestamp);
                        flag = true;
                    }
                    int type;
                    // Audio is written as type 2, video as 0 for key frames and 1 otherwise; other
                    // flags are dropped.
                    if (iframe.getFrameFlag() == 1178687560) {
                        type = 2;
                    } else if (iframe.getFrameFlag() == 1180063816) {
                        type = iframe.isKeyFrame() ? 0 : 1;
                    } else {
                        continue;
                    }

                    EncMp4.HIEncMp4write(encode[0], iframe.data, iframe.getLength(), type, iframe.getTimestamp());

                }
            }
            EncMp4.HIEncMp4deinit(encode[0]);
            if (owner.streamCallback != null) owner.streamCallback.onPlayState(owner, 4, 0, 0);

        }
    }

    /**
     * Receives a recording on channel 5 and writes it as MP4 through EncMp4 or as AVI straight to
     * disk, reporting progress to downloadCallback.
     */
    private class DownloadThread extends BaseThread {
        @Override
        public void run() {
            Logger.info("======== " + "ThreadReceiveDownloadVideo" + "  start ========" + "filesize:" + downloadInfo.fileSize);
            int total = 0;
            // A size under 1 MB becomes 1, so the total passed to callbacks is at least 1048576
            // bytes.
            if (downloadInfo.fileSize < 1) downloadInfo.fileSize = 1;
            int fileSize = downloadInfo.fileSize * 1024 * 1024; // MB to Byte
            byte mp4OrAvi = downloadInfo.fileType;
            byte audioType = downloadInfo.audioType;
            byte[] adpcmFrame = new byte[164];
            byte[] pcm = new byte[320];
            int[] decodeLength = new int[1];
            byte[] picframe = new byte[1024 * 1024];
            int[] frame_lenght = new int[1];
            Protocol.DownloadHead tempHead = new Protocol.DownloadHead();
            boolean found = false;
            String filePath = null;
            // saveDir and fileName are joined with no separator, and a file type other than 0 or 1
            // leaves filePath null.
            if (saveDir != null && fileName != null && downloadInfo != null) {
                if (mp4OrAvi == 0) {
                    filePath = saveDir + fileName + ".mp4";
                } else if (mp4OrAvi == 1) {
                    filePath = saveDir + fileName + ".avi";
                }
            }
            if (audioType == 1) {
                HiAudioSDK.G726Init(HiAudioSDK.DEFAULT_CHANNEL, HiAudioSDK.DEFAULT_RATE);
            }
            FileOutputStream fos;
            // A stream is opened only for AVI; the MP4 path writes through EncMp4, which is given
            // filePath.
            if (mp4OrAvi != 0 && mp4OrAvi == 1) {
                try {
                    fos = new FileOutputStream(filePath, false);
                    found = false;
                } catch (Exception e) {
                    found = true;
                    e.printStackTrace();
                    fos = null;
                }
            } else {
                fos = null;
            }

            // Callback state 0 marks the start and 3 a file that could not be opened; 1 carries
            // progress and 2 the end.
            if (downloadCallback != null) {

                if (found) {
                    downloadCallback.onDownloadState(CameraSession.this, fileSize, 0, 3, filePath);
                } else {
                    downloadCallback.onDownloadState(CameraSession.this, fileSize, 0, 0, filePath);
                }
            }
            byte[] frame = new byte[128 * 1024];
            HiRingBuffer.init(512 * 1024);
            int[] encode = new int[1];
            byte[] avframe = new byte[1024 * 1024];
            int frameLength = 0;
            Protocol.FrameHeader frameHeader = new Protocol.FrameHeader();
            byte[] frameheader = new byte[16];
            boolean headerPending = false;
            boolean htsbd_s = false;
            int HiRingBuffer_write_offset = 0;
            boolean getstartframetow = false;
            // Each pass reads one packet with a 12-byte head; a file that failed to open ends the
            // loop at once.
            while (running) {
                if (sessionHandle < 0) {
                    delay(1000);
                    continue;
                }

                if (downloadInfo == null && saveDir == null) {
                    delay(33);
                    continue;
                } else if (found) {
                    break;
                }

                int nRet = VelreViaP2P.recvDownload(p2pMode, sessionHandle, 5, frame, 131072, 15000);

                if (nRet >= 12) {
                    tempHead.parse(frame);
                    // skip everything before the first 's' packet
                    if (!getstartframetow) {
                        // Once the start packet is seen every later packet is processed.
                        if (tempHead.type != 0x73) {
                            continue;
                        } else {
                            getstartframetow = true;
                        }
                    }
                    if (mp4OrAvi == 0) {
                        // A start packet clears the ring buffer and opens the MP4 encoder with the
                        // size from its info at offset 12; its payload starts at byte 28, while
                        // later packets skip only the 12-byte head.
                        if (tempHead.type == 0x73) {
                            HiRingBuffer.init(512 * 1024);
                            HiRingBuffer_write_offset = 28;
                            Protocol.DownloadStartInfo head_t = new Protocol.DownloadStartInfo(frame, 12);
                            EncMp4.HIEncMp4init(encode, head_t.videoInfo.width, head_t.videoInfo.height, filePath, 1);
                        } else if (tempHead.type == 0x02) {
                            HiRingBuffer_write_offset = 12;
                            htsbd_s = true;
                        } else if (tempHead.type == 0x01) {
                            HiRingBuffer_write_offset = 12;
                        }


                        // Frames are parsed out only when the ring buffer is nearly full or the
                        // end packet has arrived.
                        if (HiRingBuffer.freeLen() < (nRet + 512) || htsbd_s) {
                            while (true) {
                                // A header left waiting by the last pass is reused instead of
                                // reading a new one.
                                if (!headerPending) {
                                    if (HiRingBuffer.dataLen() < 16) {
                                        break;
                                    }
                                    HiRingBuffer.read(frameheader, 16);
                                    Logger.info("r1 nRet:" + nRet + "   dataLen:" + HiRingBuffer.dataLen() + "    freeLen:" + HiRingBuffer.freeLen());
                                    frameHeader.parse(frameheader);
                                    Logger.info(" u32AVFrameFlag:" + frameHeader.u32AVFrameFlag + "\n"
                                            + " u32AVFrameLen:" + frameHeader.u32AVFrameLen + "\n"
                                            + " u32AVFramePTS:" + frameHeader.u32AVFramePTS + "\n"
                                            + " u32VFrameType:" + frameHeader.u32VFrameType);
                                } else {
                                    headerPending = false;
                                }
                                // An unknown flag or a length beyond picframe stops the parse for
                                // this pass, leaving the rest buffered.
                                if (frameHeader.u32AVFrameFlag != 1180063816 && frameHeader.u32AVFrameFlag != 1178687560) {
                                    break;
                                }
                                if (frameHeader.u32AVFrameLen < 0 || frameHeader.u32AVFrameLen > picframe.length) {
                                    break;
                                }
                                // frame body not fully buffered yet, keep the header for later
                                if (frameHeader.u32AVFrameLen >= HiRingBuffer.dataLen()) {
                                    // A body length equal to the buffered data also waits, so the
                                    // last byte is never read mid-frame.
                                    headerPending = true;
                                    break;
                                }

                                HiRingBuffer.read(picframe, frameHeader.u32AVFrameLen);

                                if (frameHeader.u32AVFrameFlag == 1178687560) {

                                    // audioType 1 accepts 44-byte frames, skipping 4 leading
                                    // bytes, or 40-byte frames, decoded to pcm before writing.
                                    if (audioType == 1) {
                                        if (frameHeader.u32AVFrameLen == 44) {
                                            System.arraycopy(picframe, 4, adpcmFrame, 0, 40);
                                            HiAudioSDK.G726Decode(adpcmFrame, 40, pcm, decodeLength);
                                            EncMp4.HIEncMp4write(encode[0], pcm, pcm.length, 2, frameHeader.u32AVFramePTS);

                                        } else if (frameHeader.u32AVFrameLen == 40) {
                                            HiAudioSDK.G726Decode(picframe, 40, pcm, decodeLength);
                                            EncMp4.HIEncMp4write(encode[0], pcm, pcm.length, 2, frameHeader.u32AVFramePTS);
                                        }
                                    } else if (audioType == 0) {
                                        // audioType 0 takes 164 or 160 bytes, decoding 160 samples
                                        // into 320 bytes of pcm; other lengths are dropped.
                                        if (frameHeader.u32AVFrameLen == 164) {
                                            Logger.info("flag:" + frameHeader.u32AVFrameFlag + "      nret:" + nRet + "  len:" + frameHeader.u32AVFrameLen + "   audioType:" + (int) audioType + "  frame_lenght[0]" + frame_lenght[0]);
                                            System.arraycopy(picframe, 4, adpcmFrame, 0, 160);
                                            HiAudioSDK.G711Decode(pcm, adpcmFrame, 160);
                                            EncMp4.HIEncMp4write(encode[0], pcm, 320, 2, frameHeader.u32AVFramePTS);

                                        } else if (frameHeader.u32AVFrameLen == 160) {
                                            HiAudioSDK.G711Decode(pcm, picframe, 160);
                                            EncMp4.HIEncMp4write(encode[0], pcm, 320, 2, frameHeader.u32AVFramePTS);

                                        }
                                    }
                                } else if (frameHeader.u32AVFrameFlag == 1180063816) {
                                    // Frame type 1 becomes 0 and every other type 1, the same key
                                    // and non-key values RecordThread uses.
                                    int videoFilag;
                                    if (frameHeader.u32VFrameType == 1) {
                                        videoFilag = 0;
                                    } else {
                                        videoFilag = 1;
                                    }
                                    // SPS, PPS and SEI units are collected and written together with the next IDR frame
                                    if ((picframe[4] & 0x1f) == 7 || (picframe[4] & 0x1f) == 0x06
                                            || (picframe[4] & 0x1f) == 8) {
                                        // The gathered units are dropped if this one would
                                        // overflow avframe's 1 MB.
                                        if (frameLength + frameHeader.u32AVFrameLen > avframe.length) {
                                            frameLength = 0;
                                        }
                                        System.arraycopy(picframe, 0, avframe, frameLength, frameHeader.u32AVFrameLen);
                                        frameLength += frameHeader.u32AVFrameLen;
                                    } else if ((picframe[4] & 0x1f) == 5) {
                                        if (frameLength + frameHeader.u32AVFrameLen > avframe.length) {
                                            frameLength = 0;
                                        }
                                        if (frameLength > 0) {
                                            System.arraycopy(picframe, 0, avframe, frameLength, frameHeader.u32AVFrameLen);
                                            EncMp4.HIEncMp4write(encode[0], avframe, (frameLength + frameHeader.u32AVFrameLen), videoFilag, frameHeader.u32AVFramePTS);
                                            frameLength = 0;
                                        }
                                    } else {
                                        // All other units are written alone with their own
                                        // timestamp.
                                        EncMp4.HIEncMp4write(encode[0], picframe, frameHeader.u32AVFrameLen, videoFilag, frameHeader.u32AVFramePTS);
                                    }

                                }


                            }
                        }
                        // The end packet stops after the drain above, so its own payload never
                        // enters the ring buffer.
                        if (htsbd_s) {
                            Logger.info("end-------------------------------------------------");

                            break;
                        }
                        // Payload is appended after parsing, so free space is checked against this
                        // packet before it is written.
                        HiRingBuffer.write(frame, HiRingBuffer_write_offset, nRet - HiRingBuffer_write_offset);
                        Logger.info("w  nRet:" + nRet + "   dataLen:" + HiRingBuffer.dataLen() + "    freeLen:" + HiRingBuffer.freeLen());
                    } else if (mp4OrAvi == 1) {
                        // For AVI the end packet stops at once and everything else is written
                        // after the 12-byte head.
                        if (tempHead.type == 0x02) {
                            break;
                        }
                        try {
                            fos.write(frame, 12, nRet - 12);
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }


                    }
                    // Progress counts payload bytes per packet: a 131072-byte packet adds 131060.
                    total = total + (nRet - 12);
                    if (downloadCallback != null) {
                        downloadCallback.onDownloadState(CameraSession.this, fileSize, total, 1, filePath);
                    }
                    continue;
                }

                if (nRet <= 0) {
                    delay(5);
                }
            }
            // The encoder and ring buffer are freed for MP4 and the stream closed for AVI before
            // the final callback.
            if (mp4OrAvi == 0) {
                EncMp4.HIEncMp4deinit(encode[0]);
                HiRingBuffer.deinit();
            } else if (mp4OrAvi == 1) {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (audioType == 1) {
                HiAudioSDK.G726DeInit();
            }
            if (downloadCallback != null) {
                downloadCallback.onDownloadState(CameraSession.this, fileSize, total, 2, filePath);
            }
            // Clearing the field from inside the thread lets startDownloadThread create a new
            // download.
            downloadThread = null;
            Logger.info("======== " + "ThreadReceiveDownloadVideo" + "  end ========");
        }

    }

}
