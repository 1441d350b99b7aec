/*
 * Plays numbered sounds from the packed /sound.dat through static state, so only one sound is
 * current and starting another stops it. The constructor must run before any other call: it
 * allocates the sound table, loads the settings and registers the instance that receives playback
 * events. Settings live in the GameEffect record store, with record 1 for sound and record 2 for
 * vibration.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DeviceControl;

import java.io.DataInputStream;

public class SoundManager implements SoundListener
{
    private static boolean soundEnabled    = true;
    private static boolean vibrationEnabled = false;
    private static boolean muted = false;
    private static Sound[] sounds;
    private static int current = -1;
    private static SoundManager instance;
    private static boolean looping;
    
    protected SoundManager( short numEffects )
    {
	sounds = new Sound[numEffects];
	loadSettings();
	instance = this;
    }
    
    /**
     * Uses the same layout as image.dat: a count, count+1 offsets, then the data, with sound id
     * between offsets id and id+1. A failure leaves the slot null.
     */
    private static synchronized void loadSound( int id )
    {
	try
	{
	    DataInputStream dis = Storage.openResource("/sound.dat");
	    int[] index = new int[dis.readInt() + 1];
	    for( int i = 0; i < index.length; i++ )
		index[i] = dis.readInt();
	    byte[] buf = new byte[index[id + 1] - index[id]];
	    dis.skip(index[id]);          
	    dis.read(buf);
	    sounds[id] = new Sound(buf,1);
	    sounds[id].init(buf,1);
	    sounds[id].setSoundListener(instance);
	    dis.close();
	}
	catch( Exception ex ){}
    }
    
    public static synchronized void play( int id, boolean loop )
    {
	if( SoundManager.soundEnabled )
	    try{
		// Asking to loop the sound that is already current does nothing, so music keeps playing
		// without restarting.
		if( !(current == id && loop) )
		{
		    if (current != -1)
			stop(current);
		    if(sounds[id] == null ) loadSound( id );
		    looping = loop;
		    // 0 plays in an endless loop, 1 plays once
		    if( loop )
			sounds[id].play( 0 );
		    else
			sounds[id].play(1);
		    current = id;
		}
	    }catch( Exception ex ){}
    }
    
    public static synchronized void stop( int id )
    {
	if( id != -1 && current == id )
	{
	    if( sounds[id] != null )
	    {
		// A looping sound is dropped after it stops and is reloaded on the next play.
		boolean remove = looping;
		looping = false;
		sounds[id].stop();
		if( remove )
		    sounds[id] = null;
		current = -1;
	    }
	}
    }

    public static synchronized void stopAll()
    {
	// Only the current sound actually stops, since stop ignores any other id.
	for( int i = 0; i < sounds.length; i++ )
	    stop( i );
    }
    
    public static void vibrate()
    {
	if( vibrationEnabled )
	    try{ DeviceControl.startVibra( 100, 200 ); }catch(Exception e){};
    }
    
    private static void loadSettings()
    {
	// Check for Sound Settings.
	if( Storage.hasRecord("GameEffect") )
	{
	    byte[] b1 = Storage.readRecord("GameEffect",1);
	    byte[] b2 = Storage.readRecord("GameEffect",2);
	    setSoundEnabled( b1[0] != 0 );
	    setVibrationEnabled( b2[0] != 0 );
	}else{
	    // On first run this writes defaults, with sound on and vibration off.
	    Storage.deleteRecord("GameEffect");
	    Storage.writeRecord("GameEffect", new byte[]{1});
	    Storage.writeRecord("GameEffect", new byte[1]);
	}
    }
    
    public static boolean isSoundEnabled()
    {
	return soundEnabled;
    }

    public static void setSoundEnabled( boolean state )
    {
	Storage.writeRecord("GameEffect",1, new byte[]{ (byte)(state ? 1 : 0) });  
	soundEnabled = state;
	// Turning sound off also stops whatever is playing.
	if(!state)
	    stop( current );
    }
 
    public static void setVibrationEnabled( boolean state )
    {
	Storage.writeRecord("GameEffect",2, new byte[]{ (byte)(state ? 1 : 0) });  
	vibrationEnabled = state;
    }
      
    public void soundStateChanged( Sound sound, int event )
    {
	if(looping)
	{
	    // event 1: playback has stopped, restart the looping sound
	    if( event == 1 && sounds[current] != null && sound.equals(sounds[current]) )
		sound.play(0);
	}
    }

}
