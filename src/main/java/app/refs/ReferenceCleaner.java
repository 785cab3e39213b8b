/*
 * Runs a daemon thread that blocks on a reference queue. For each dequeued reference, it clears
 * the reference and reflectively calls finalizeReferent on it. start checks the class name and
 * then launches the thread. It prefers a Thread constructor that skips inherited thread-local
 * values, and otherwise clears the inheritableThreadLocals field before starting. run hands each
 * blocking remove() result to drainQueue, which then polls until the queue is empty. The thread
 * ends once the weakly held class is collected or frqReference itself is dequeued.
 */
package app.refs;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

public class ReferenceCleaner implements Runnable {
    private static final String FINALIZABLE_REFERENCE_CLASS_NAME = "com.google.common.base.FinalizableReference";
    private static final Logger logger = Logger.getLogger(ReferenceCleaner.class.getName());
    /**
     * The five-argument Thread constructor (group, task, name, stack size, inherit flag). It is
     * null when the lookup fails, and start then uses the plain constructor.
     */
    @CheckForNull
    private static final Constructor<Thread> threadConstructor = getThreadConstructor();
    /**
     * Looked up only when that constructor is missing, so the clearing step in start runs only in
     * the fallback path.
     */
    @CheckForNull
    private static final Field inheritableThreadLocalsField = threadConstructor == null ? getInheritableThreadLocalsField() : null;
    private final ReferenceQueue<Object> queue;
    /**
     * Its own arrival on the queue is the stop signal: finalizeReferent returns false for it
     * without invoking anything.
     */
    private final PhantomReference<Object> frqReference;
    /**
     * Held weakly so this thread does not keep the class reachable. Once the class is collected,
     * getFinalizeReferentMethod yields null and the thread stops.
     */
    private final WeakReference<Class<?>> classRef;

    private ReferenceCleaner(Class<?> finalizableReferenceClass, ReferenceQueue<Object> queue, PhantomReference<Object> frqReference) {
        this.queue = queue;
        this.classRef = new WeakReference<>(finalizableReferenceClass);
        this.frqReference = frqReference;
    }

    // 处理给定引用及队列中已有的引用；返回 false 表示清理线程应结束
    private boolean drainQueue(Reference<?> firstReference) {
        // Looked up on every drain, so a collected class is noticed at the next arrival. Example:
        // first reference A, with the queue holding B and then frqReference. A and B are
        // finalized, the next poll returns frqReference, and this method returns false.
        Method finalizeReferentMethod = this.getFinalizeReferentMethod();
        if (finalizeReferentMethod == null) {
            return false;
        } else if (!this.finalizeReferent(firstReference, finalizeReferentMethod)) {
            return false;
        } else {
            Reference ref;
            do {
                ref = this.queue.poll();
                if (ref == null) {
                    return true;
                }
            } while (this.finalizeReferent(ref, finalizeReferentMethod));

            return false;
        }
    }

    private boolean finalizeReferent(Reference<?> reference, Method finalizeReferentMethod) {
        reference.clear();
        if (reference == this.frqReference) {
            return false;
        } else {
            try {
                finalizeReferentMethod.invoke(reference);
            } catch (Throwable e) {
                // Failures are only logged, including an InvocationTargetException wrapping the
                // referent's own exception. The method still returns true, so one bad cleanup does
                // not stop the thread.
                logger.log(Level.SEVERE, "Error cleaning up after reference.", e);
            }

            return true;
        }
    }

    @CheckForNull
    private static Constructor<Thread> getThreadConstructor() {
        try {
            Class params[] = {ThreadGroup.class, Runnable.class, String.class, Long.TYPE, Boolean.TYPE};
            return Thread.class.getConstructor(params);
        } catch (Throwable e) {
            return null;
        }
    }

    @CheckForNull
    private Method getFinalizeReferentMethod() {
        Class<?> finalizeReferenceClass = (Class) this.classRef.get();
        if (finalizeReferenceClass == null) {
            return null;
        } else {
            try {
                return finalizeReferenceClass.getMethod("finalizeReferent");
            } catch (NoSuchMethodException e) {
                // start accepts only the expected class name, so a missing finalizeReferent method
                // is treated as impossible.
                throw new AssertionError(e);
            }
        }
    }

    public static void start(Class<?> finalizableReferenceClass, ReferenceQueue<Object> queue, PhantomReference<Object> frqReference) {
        if (!finalizableReferenceClass.getName().equals("com.google.common.base.FinalizableReference")) {
            throw new IllegalArgumentException("Expected com.google.common.base.FinalizableReference.");
        } else {
            ReferenceCleaner cleaner = new ReferenceCleaner(finalizableReferenceClass, queue, frqReference);
            String threadName = ReferenceCleaner.class.getName();
            Thread thread = null;
            // 优先创建不继承 thread-local 的线程
            if (threadConstructor != null) {
                try {
                    // Stack size 0 leaves the size to the default, and the false flag keeps
                    // inheritable thread-local values from being copied in.
                    thread = threadConstructor.newInstance(null, cleaner, threadName, 0L, Boolean.FALSE);
                } catch (Throwable e) {
                    logger.log(Level.INFO, "Failed to create a thread without inherited thread-local values", e);
                }
            }

            if (thread == null) {
                thread = new Thread(null, cleaner, threadName);
            }

            ((Thread) thread).setDaemon(true);

            // 否则清除继承来的 thread-local
            try {
                if (inheritableThreadLocalsField != null) {
                    // Nulling the field on the unstarted thread drops the values copied from the
                    // creating thread at construction. If this fails, the thread keeps them.
                    inheritableThreadLocalsField.set(thread, null);
                }
            } catch (Throwable e) {
                logger.log(Level.INFO, "Failed to clear thread local values inherited by reference finalizer thread.", e);
            }

            ((Thread) thread).start();
        }
    }

    @CheckForNull
    private static Field getInheritableThreadLocalsField() {
        try {
            Field inheritableThreadLocals = Thread.class.getDeclaredField("inheritableThreadLocals");
            inheritableThreadLocals.setAccessible(true);
            return inheritableThreadLocals;
        } catch (Throwable e) {
            logger.log(Level.INFO, "Couldn't access Thread.inheritableThreadLocals. Reference finalizer threads will inherit thread local values.");
            return null;
        }
    }

    // 中断被忽略，直到 drainQueue 返回 false 才结束
    @Override
    public void run() {
        while (true) {
            try {
                while (this.drainQueue(queue.remove())) {
                }
                return;
            } catch (InterruptedException e) {
            }
        }
    }
}
