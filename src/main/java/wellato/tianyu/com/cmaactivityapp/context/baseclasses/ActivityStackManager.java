/*
 * Keeps one process-wide stack of live activities so that popAllActivity can finish them all at
 * once. pushActivity and popActivity keep it in step with creation and destruction, and
 * popAllActivity finishes each one not already finishing, then empties the stack.
 */
package wellato.tianyu.com.cmaactivityapp.context.baseclasses;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理，BaseActivity创建时入栈、销毁时出栈
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    /**
     * synchronized so that two first callers cannot each create their own instance.
     */
    public static synchronized ActivityStackManager getActivityStackManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 出栈，只移除不finish（由onDestroy调用）
     */
    public void popActivity(Activity activity) {
        // Stack.remove drops only the first matching entry, and an activity not on the stack
        // leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * finish栈中所有Activity并清空
     */
    public void popAllActivity() {
        // Iterates over a copy, since each finish may lead to popActivity on the same stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
