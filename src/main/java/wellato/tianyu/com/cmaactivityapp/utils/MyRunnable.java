/*
 * Runnable that holds its MyInterface target only weakly, so a pending run does not keep the
 * target reachable; once the target is collected, run does nothing.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

import java.lang.ref.WeakReference;

public class MyRunnable implements Runnable {

    private WeakReference<MyInterface> mInterface;

    public MyRunnable(MyInterface mInterface) {
        this.mInterface = new WeakReference<>(mInterface);
    }

    @Override
    public void run() {
        // 被弱引用的对象可能已被回收
        MyInterface target = mInterface.get();
        if (target != null) {
            target.doSomething();
        }
    }

}
