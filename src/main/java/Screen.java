/**
 * Lifecycle, per-tick update, key and paint callbacks a screen implements.
 */
public interface Screen
{
    void start();
    void pause();
    void stopGame();
    void resume();
    void update();
    void onKeyReleased( int key );
    void onKeyPressed( int key );
    void paint( Renderer aRenderer );
}
