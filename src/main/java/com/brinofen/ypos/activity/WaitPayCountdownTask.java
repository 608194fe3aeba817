/*
 * Timer task for the payment countdown. Each run subtracts one from countdownSeconds and asks the
 * activity to handle countdownWhat with no argument.
 */
package com.brinofen.ypos.activity;

import java.util.TimerTask;

final class WaitPayCountdownTask extends TimerTask {
    final WaitPayActivity activity;

    WaitPayCountdownTask(WaitPayActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void run() {
        // The decrement runs on the Timer's thread, and showing the new value is left to the
        // handler call that follows.
        activity.countdownSeconds--;
        activity.runCallFunctionInHandler(WaitPayActivity.countdownWhat, null);
    }
}
