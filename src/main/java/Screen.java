public interface Screen
{
    void start();
    void pause();
    void stopGame();
    void resume();
    void update();
    void onKeyReleased( int action );
    void onKeyPressed( int action );
    void paint( Renderer aRenderer );
}
