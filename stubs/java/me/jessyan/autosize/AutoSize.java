package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Stand-in for AndroidAutoSize: sets the density of each activity that implements CustomAdapt so
 * that its design size in dp spans the screen's width (or height).
 */
public final class AutoSize {

    private AutoSize() {
    }

    /**
     * Only activities and fragments that implement CustomAdapt are adapted here. The real AutoSize
     * adapts every activity from the design size declared in the manifest, unless the activity
     * opts out.
     */
    public static void initCompatMultiProcess(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                // Runs inside super.onCreate, before the activity inflates its content.
                if (activity instanceof CustomAdapt) {
                    adapt(activity, (CustomAdapt) activity, activity);
                }
                if (AutoSizeConfig.getInstance().isCustomFragment() && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager()
                            .registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
                                    if (f instanceof CustomAdapt) {
                                        adapt(f, (CustomAdapt) f, f.requireActivity());
                                    }
                                }
                            }, true);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // A configuration change resets the metrics; set them again.
                if (activity instanceof CustomAdapt) {
                    adapt(activity, (CustomAdapt) activity, activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    private static void adapt(Object target, CustomAdapt customAdapt, Activity activity) {
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(target, activity);
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        // Keeps the user's font scale.
        float fontScale = system.scaledDensity / system.density;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = customAdapt.isBaseOnWidth() ? metrics.widthPixels : metrics.heightPixels;
        float density = pixels / customAdapt.getSizeInDp();
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        // Only the density fields are set here. The real AutoSize also sets xdpi for its sub-unit
        // support, and its config can leave the font scale out.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        if (listener != null) {
            listener.onAdaptAfter(target, activity);
        }
    }
}
