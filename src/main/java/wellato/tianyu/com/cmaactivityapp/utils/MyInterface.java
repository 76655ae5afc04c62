/*
 * Single callback method that MyRunnable invokes on a weakly referenced target.
 */
package wellato.tianyu.com.cmaactivityapp.utils;

public interface MyInterface {
    void doSomething();
}
