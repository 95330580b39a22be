/*
 * Holds a shared four-thread executor and a volatile slot for a main Handler, and builds
 * asynchronous Handlers for a given Looper. The way it builds them depends on the Android version.
 */
package app.handler;

import compat.HandlerFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import threads.ThreadNameFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.TaskExecutorBase;

public final class HandlerExecutor extends TaskExecutorBase {
  public final Object lock = new Object();
  /**
   * Every worker thread is created through ThreadNameFactory, so all four threads in this pool get
   * their names from it.
   */
  public final ExecutorService executor =
      Executors.newFixedThreadPool(4, new ThreadNameFactory(1));

  /**
   * Volatile, so a Handler assigned on one thread is visible to readers on other threads.
   */
  public volatile Handler mainHandler;

  public static Handler createHandler(Looper looper) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return HandlerFactory.createAsync(looper);
    }

    // Before API 28 the async Handler is only reachable through its hidden constructor.
    try {
      Constructor<Handler> constructor =
          Handler.class.getDeclaredConstructor(
              Looper.class, Handler.Callback.class, boolean.class);

      return constructor.newInstance(looper, null, true);
    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
      return new Handler(looper);
    } catch (InvocationTargetException e) {
      // If the constructor itself throws, the same synchronous fallback is used.
      return new Handler(looper);
    }
  }

  @Override
  public void executeOnDiskIO(Runnable task) {
    executor.execute(task);
  }

  @Override
  public void postToMainThread(Runnable task) {
    if (mainHandler == null) {
      synchronized (lock) {
        if (mainHandler == null) {
          mainHandler = createHandler(Looper.getMainLooper());
        }
      }
    }
    mainHandler.post(task);
  }
}
