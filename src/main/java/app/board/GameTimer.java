package app.board;

/**
 * Created with each GameThread; it keeps no time of its own.
 */
public class GameTimer {
}
