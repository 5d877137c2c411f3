/*
 * Wraps one Android MediaPlayer per sound clip, loading it from a file under the app's external
 * files directory when one exists there and otherwise from the APK assets. LoadSound builds and
 * synchronously prepares the player, but m_isLoadComplete becomes true only in the prepared
 * callback; until then the setters just record m_Volume and m_Loop, and Play only records a
 * reservation that onPrepared carries out. Once loaded, Play, Pause, Resume, Stop and the seek
 * methods drive the shared player directly. SuspendToBackground and ResumeFromBackground pair up
 * through m_bMustPlayAtResume so that only a clip that was playing restarts. After UnloadSound the
 * player field is null, so LoadSound must run again before the clip is used.
 */
package com.GalroRen.Audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.BPApp.MainActivity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BpAudioTrackClip {

    /**
     * Name given at construction; only SoundName_Get and the log lines read it, since LoadSound
     * takes its own path argument.
     */
    private String m_SoundName = null;
    /**
     * Appended to the external files directory by the two-argument constructor.
     */
    private String m_ExtraPath = null;
    /**
     * Requested volume, kept even before loading; onPrepared applies it when playback was
     * reserved, and Volume_Set applies it directly once loaded.
     */
    private double m_Volume = 1.0;
    private boolean m_Loop = false;
    private MediaPlayer m_MediaPlayer = null;
    /**
     * Set by Play while loading is unfinished and cleared by onPrepared after it starts the
     * player.
     */
    private boolean m_bReservePlayInLoading = false;
    /**
     * Set only when SuspendToBackground found the player playing; ResumeFromBackground consumes
     * it.
     */
    private boolean m_bMustPlayAtResume = false;
    /**
     * Gate for almost every playback method: while false they return early or only store settings.
     */
    private boolean m_isLoadComplete = false;

    /**
     * Prefix joined to LoadSound's FilePath by plain string concatenation.
     */
    private String m_SDCardPath = null;

    /**
     * False, and nothing in this class sets it, so PrintLog writes nothing as the code stands.
     */
    private boolean m_bLogActive = false;
    FileInputStream fis;

    BpAudioTrackClip(String FileName)
    {
        PrintLog("KDM BpAudioTrackClip", "BpAudioTrackClip() 1 Start -----");

        PrintLog("KDM BpAudioTrackClip", "BpAudioTrackClip() FileName : " + FileName);

        m_SoundName = FileName;

        m_Volume = 1.0;
        m_Loop = false;
        m_isLoadComplete = false;
        m_bReservePlayInLoading = false;
        m_bMustPlayAtResume = false;

        // Needs the MainActivity instance to exist already; the prefix ends with a separator, so
        // FilePath can be a bare name.
        m_SDCardPath = MainActivity.GetInstance().getExternalFilePath() + File.separator;

        PrintLog("KDM BpAudioTrackClip", "BpAudioTrackClip() 1 End -----");
    }

    BpAudioTrackClip(String FileName, String ExtraPath)
    {
        // 생성과 동시에 초기화 한다. //
        PrintLog("KDM BpAudioTrackClip", "BpAudioTrackClip() Start -----");

        PrintLog("KDM BpAudioTrackClip", "BpAudioTrackClip() FileName : " + FileName);

        m_SoundName = FileName;

        m_ExtraPath = ExtraPath;

        // Unlike the one-argument constructor, the volume starts at 0.0, so a reserved Play before
        // any Volume_Set starts silently.
        m_Volume = 0.0;
        m_Loop = false;
        m_bReservePlayInLoading = false;
        m_bMustPlayAtResume = false;

        // No separator follows ExtraPath: with ExtraPath "sound" and FilePath "a.ogg" the lookup
        // is ".../sounda.ogg", so one of the two must carry the separator.
        m_SDCardPath = MainActivity.GetInstance().getExternalFilePath() + File.separator
                + m_ExtraPath;

        PrintLog("KDM BpAudioTrackClip", "BpAudioTrackClip() End -----");
    }

    public boolean LoadSound(String FilePath)
    {
        PrintLog("KDM BpAudioTrackClip", "LoadSound() Start -----");

        PrintLog("KDM BpAudioTrackClip", "LoadSound() FilePath : " + FilePath);

        AssetFileDescriptor afd = null;

        String sdCardPath = m_SDCardPath + FilePath;
        boolean bIsFile = false;

        // A file on external storage takes precedence over the bundled asset
        File targetFile = new File(sdCardPath);
        bIsFile = targetFile.isFile();

        if (bIsFile)
        {
            try {
                // The stream is kept in a field because its descriptor is handed to setDataSource
                // further down, and closed once that returns.
                fis = new FileInputStream(targetFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();

                return false;
            }
        }
        else
        {
            try
            {
                // The same FilePath is taken relative to the assets root when no external file
                // exists.
                afd = MainActivity.GetInstance().getAssets().openFd(FilePath);
            }
            catch (IOException e)
            {
                e.printStackTrace();

                return false;
            }
        }

        // The player is created only after a source was opened, so a missing file returns false
        // without allocating one.
        m_MediaPlayer = new MediaPlayer();
        m_MediaPlayer.setLooping(false);

        m_MediaPlayer.setOnPreparedListener( new MediaPlayer.OnPreparedListener() {
            // Starts a reserved Play with the stored volume and loop setting, then opens the gate
            // for the other methods.
            public void onPrepared( MediaPlayer mp )
            {
                if( m_bReservePlayInLoading == true )
                {
                    m_MediaPlayer.setVolume((float) m_Volume, (float) m_Volume);
                    m_MediaPlayer.setLooping(m_Loop);
                    m_MediaPlayer.start();
                    m_bReservePlayInLoading = false;
                }

                m_isLoadComplete = true;
            }
        } );

        m_MediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
            }// onCompletion
        });

        m_MediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            // Returning false lets MediaPlayer go on to call the (empty) completion listener after
            // logging.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("BpAudioTrackClip",
                        "BpAudioTrackClip onError! what : " + what + " extra : "
                                + extra);

                return false;
            }
        });

        // setDataSource is legal only in the Idle state, which reset guarantees.
        m_MediaPlayer.reset();

        if (bIsFile)
        {
            try
            {
                m_MediaPlayer.setDataSource(fis.getFD());
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();

                m_MediaPlayer.reset();
                return false;
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();

                m_MediaPlayer.reset();
                return false;
            }
            catch (IOException e)
            {
                e.printStackTrace();

                m_MediaPlayer.reset();
                return false;
            }
            finally
            {
                // The player keeps its own copy of the descriptor once setDataSource returns.
                try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        else
        {
            try {
                // An asset descriptor points into the packed APK, so the offset and length select
                // just this sound's bytes.
                m_MediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();

                m_MediaPlayer.reset();
                return false;
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();

                m_MediaPlayer.reset();
                return false;
            }
            catch (IOException e)
            {
                e.printStackTrace();

                m_MediaPlayer.reset();
                return false;
            }
            finally
            {
                // The asset descriptor is closed once setDataSource is done with it, on success
                // and on failure alike.
                try { afd.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }

        m_MediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Math.log10(100) evaluates to 2.0, so both channels get 2.0 until Volume_Set or a
        // reserved Play in onPrepared sets m_Volume.
        m_MediaPlayer.setVolume((float) (Math.log10(100)), (float) (Math.log10(100)));


        try {
            // Blocks until the player is ready; on failure the player is reset and false returned,
            // leaving the gate closed so the playback methods do nothing.
            m_MediaPlayer.prepare();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();

            m_MediaPlayer.reset();
            return false;
        }
        catch (IOException e)
        {
            m_MediaPlayer.reset();

            e.printStackTrace();

            return false;
        }

        m_MediaPlayer.setScreenOnWhilePlaying(false);
        // Looping stays off here; m_Loop is applied later by Play, Resume or onPrepared.
        m_MediaPlayer.setLooping(false);

        PrintLog("KDM BpAudioTrackClip", "LoadSound() End -----");
        return true;
    }

    public void UnloadSound() {
        PrintLog( "KDM BpAudioTrackClip", "UnloadSound() Start -----" );

        PrintLog("KDM BpAudioTrackClip", "UnloadSound() FilePath : " + m_SoundName);

        // Closing the gate first makes the gated methods return early once the player has been
        // released.
        m_isLoadComplete	= false;
        m_MediaPlayer.reset();
        m_MediaPlayer.release();

        m_MediaPlayer		= null;

        PrintLog( "KDM BpAudioTrackClip", "UnloadSound() End -----" );
    }

    public int PlayTime_Get() {
        PrintLog("KDM BpAudioTrackClip", "PlayTime_Get() Call -----");

        // Duration in milliseconds, read straight from the player without the load gate.
        return m_MediaPlayer.getDuration();
    }

    public void Play()
    {
        PrintLog( "KDM BpAudioTrackClip", "Play() Start -----" );

        PrintLog( "KDM BpAudioTrackClip", "Play() FileName : " + m_SoundName);

        if( m_isLoadComplete == false )
        {
            // LoadSound 시간이 지난 후 로딩은 끝났지만 사운드는 아직 재생이 되지 않았을 때 재생되도록 하는 로직 추가 //
            m_bReservePlayInLoading = true;

            return;
        }
        else
        {
            // A stopped or paused clip gets its loop flag and starts from the beginning; a playing
            // one is only rewound, so repeated Play calls restart rather than overlap.
            if( m_MediaPlayer.isPlaying() == false )
            {
                m_MediaPlayer.setLooping(m_Loop);
                m_MediaPlayer.seekTo(0);
                m_MediaPlayer.start();
            }
            else
            {
                m_MediaPlayer.seekTo(0);
            }

            PrintLog("KDM BpAudioTrackClip", "Play() End -----");
        }
    }

    public void Resume()
    {
        PrintLog( "KDM BpAudioTrackClip", "Resume() Start -----" );

        PrintLog( "KDM BpAudioTrackClip", "Resume() FileName : " + m_SoundName);

        if( m_isLoadComplete == false )
        {
            return;
        }
        else
        {
            // Unlike Play there is no seek, so playback continues from where Pause left it.
            if( IsPaused() == true )
            {
                m_MediaPlayer.setLooping(m_Loop);
                m_MediaPlayer.start();
            }

            PrintLog( "KDM BpAudioTrackClip", "Resume() End -----" );
        }
    }

    public void Pause() {
        PrintLog("KDM BpAudioTrackClip", "Pause() Start -----");

        if (m_isLoadComplete == false) {
            return;
        } else {
            if (m_MediaPlayer.isPlaying()) {
                m_MediaPlayer.pause();
            }

            PrintLog("KDM BpAudioTrackClip", "Pause() End -----");
        }
    }
    public void Stop()
    {
        PrintLog( "KDM BpAudioTrackClip", "Stop() Start -----" );

        if( m_isLoadComplete == false )
        {
            return;
        }
        else
        {
            // Stop is pause plus rewind; the player stays prepared, so Play or Resume can start it
            // again without reloading.
            if (m_MediaPlayer.isPlaying())
            {
                m_MediaPlayer.pause();
                m_MediaPlayer.seekTo(0);
            }
            else
            {
                m_MediaPlayer.seekTo(0);
            }

            PrintLog( "KDM BpAudioTrackClip", "Stop() End -----" );
        }
    }

    public boolean IsPlaying()
    {
        PrintLog( "KDM BpAudioTrackClip", "IsPlaying() Call -----" );

        PrintLog( "KDM BpAudioTrackClip", "IsPlaying() FileName : " + m_SoundName);

        if( m_isLoadComplete == false )
        {
            return false;
        }
        else
        {
            return m_MediaPlayer.isPlaying();
        }
    }

    public boolean IsPaused() {
        PrintLog( "KDM BpAudioTrackClip", "IsPaused() Call -----" );

        // True whenever the player is not playing, which includes stopped and finished clips; this
        // check does not use the load gate.
        return !m_MediaPlayer.isPlaying();
    }

    public void LoopSet( boolean loop )
    {
        PrintLog( "KDM BpAudioTrackClip", "LoopSet() Start -----" );

        PrintLog( "KDM BpAudioTrackClip", "LoopSet() FileName : " + m_SoundName);

        // Stored before the gate check so that Play or onPrepared applies it after loading.
        m_Loop = loop;

        if( m_isLoadComplete == false )
        {
            return;
        }
        else
        {
            m_MediaPlayer.setLooping( loop );

            PrintLog( "KDM BpAudioTrackClip", "LoopSet() End -----" );
        }
    }

    public String SoundName_Get()
    {
        PrintLog( "KDM BpAudioTrackClip", "SoundName_Get() Call -----" );

        return m_SoundName;
    }

    public void Volume_Set( double volume )
    {
        PrintLog( "KDM BpAudioTrackClip", "Volume_Set() Start -----" );

        // Negative values clamp to 0.0 (-0.5 becomes 0.0); there is no upper clamp.
        if( volume < 0.0 )
        {
            volume = 0.0;
        }

        m_Volume = volume;

        if( m_isLoadComplete == false )
        {
            return;
        }
        else
        {
            m_MediaPlayer.setVolume( (float)volume, (float)volume );

            PrintLog( "KDM BpAudioTrackClip", "Volume_Set() End -----" );
        }
    }

    public void PlayOffset_Move( double moveTime )
    {
        PrintLog( "KDM BpAudioTrackClip", "PlayOffset_Move() Start -----" );

        if( m_isLoadComplete == false )
        {
            return;
        }
        else
        {
            // Relative seek in seconds: at position 4000 ms, moveTime 1.5 gives 4000 + 1500 = 5500
            // ms; negative values move back, and the cast truncates, so 0.0015 s becomes 1 ms.
            m_MediaPlayer.seekTo( m_MediaPlayer.getCurrentPosition() + (int)(moveTime * 1000) );

            PrintLog( "KDM BpAudioTrackClip", "PlayOffset_Move() End -----" );
        }
    }

    public void PlayOffset_Set( double moveTime )
    {
        PrintLog( "KDM BpAudioTrackClip", "PlayOffset_Set() Start -----" );

        if( m_isLoadComplete == false )
        {
            return;
        }
        else
        {
            // Absolute seek in seconds: 2.25 becomes 2250 ms.
            m_MediaPlayer.seekTo( (int)(moveTime * 1000) );

            PrintLog( "KDM BpAudioTrackClip", "PlayOffset_Set() End -----" );
        }
    }

    public void SuspendToBackground()
    {
        PrintLog( "KDM BpAudioTrackClip", "SuspendToBackground() Start -----" );

        // Records that this clip must restart before Pause stops it; a clip that was already idle
        // leaves the flag unset.
        if( m_MediaPlayer.isPlaying() == true )
        {
            m_bMustPlayAtResume = true;

            Pause();
        }

        PrintLog( "KDM BpAudioTrackClip", "SuspendToBackground() End -----" );
    }

    public void ResumeFromBackground()
    {
        PrintLog( "KDM BpAudioTrackClip", "ResumeFromBackground() Start -----" );

        // Resume continues from the paused position, and the flag is cleared so a second call does
        // nothing.
        if( m_bMustPlayAtResume == true )
        {
            Resume();

            m_bMustPlayAtResume = false;
        }

        PrintLog( "KDM BpAudioTrackClip", "ResumeFromBackground() End -----" );
    }

    private void PrintLog( String Tag, String log ) {
        if( m_bLogActive == true )
        {
            Log.i(Tag, "KDM " + log);
        }
    }
}// class
