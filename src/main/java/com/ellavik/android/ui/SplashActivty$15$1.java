/*
 * Posted to the main looper by SplashActivty$15 so that continueui starts MainActivity from the UI
 * thread.
 */
package com.ellavik.android.ui;

class SplashActivty$15$1 implements Runnable {
    final SplashActivty$15 homescreenThread;

    SplashActivty$15$1(SplashActivty$15 homescreenThread) {
        this.homescreenThread = homescreenThread;
    }

    @Override
    public void run() {
        this.homescreenThread.activity.continueui();
    }
}
