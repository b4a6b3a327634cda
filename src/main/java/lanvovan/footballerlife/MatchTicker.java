package lanvovan.footballerlife;

import android.os.Handler;

/**
 * Countdown of the player's decision window in a live match. While running it sends the remaining
 * count to the handler as Message.what about once a second, counting down to 0.
 */
public class MatchTicker implements Runnable {
    private Handler handler;
    private volatile int remaining;
    private volatile boolean running = true;

    public static MatchTicker create() {
        return new MatchTicker();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public int getRemaining() {
        return remaining;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            handler.sendEmptyMessage(remaining);
            // The handler ends the window once it gets 0 or less.
            if (remaining <= 0) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
            remaining--;
        }
    }
}
