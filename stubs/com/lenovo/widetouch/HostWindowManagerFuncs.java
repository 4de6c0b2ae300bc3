/*
 * Stand-in for the host's window manager functions (WindowManagerPolicy.WindowManagerFuncs), which
 * the system server hands to WideTouchService. There is no input dispatcher here: monitorInput
 * gives a plain InputChannel, and the host part delivers events to the receiver made on it.
 */
package com.lenovo.widetouch;

import android.view.InputChannel;
import android.view.WindowManagerPolicy;

public class HostWindowManagerFuncs implements WindowManagerPolicy.WindowManagerFuncs {
    @Override
    public InputChannel monitorInput(String name) {
        return new InputChannel();
    }
}
