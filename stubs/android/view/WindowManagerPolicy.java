/*
 * Stand-in for the host's android.view.WindowManagerPolicy, which Android 15 no longer has: only
 * the nested WindowManagerFuncs that WideTouchService calls. The host's window manager implements
 * it; com.lenovo.widetouch.HostWindowManagerFuncs is that part here.
 */
package android.view;

public interface WindowManagerPolicy {
    interface WindowManagerFuncs {
        /** Returns an input channel that receives every input event of the system. */
        InputChannel monitorInput(String name);
    }
}
