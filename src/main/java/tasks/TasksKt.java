/*
 * Suspends a coroutine until a task finishes and returns the task's result. A task already
 * complete is handled at once: its exception is thrown, a cancelled task throws
 * CancellationException, and otherwise its result is returned. A pending task gets a completion
 * listener that resumes the continuation with the result or failure, or cancels it. The call then
 * returns the suspension marker unless the continuation already holds a value, and any throwable
 * leaves unchanged through rethrow.
 */
package tasks;

import continuation.Continuation;

import coroutines.CancellableContinuation;
import coroutines.CancellableContinuationImpl;

import debug.DebugProbesKt;

import gmstasks.CancellationTokenSource;
import gmstasks.OnCompleteListener;
import gmstasks.Task;

import intrinsics.IntrinsicsKt;

import java.util.concurrent.CancellationException;

import result.Result;
import result.ResultKt;

public abstract class TasksKt {
   /**
    * Awaits the completion of the task without blocking a thread.
    *
    * A failed task resumes with its exception; a cancelled task cancels the awaiting continuation.
    *
    * @return the result of the task.
    */
   public static final Object await(Task task, Continuation continuation) {
      return awaitInternal(task, null, continuation);
   }

   private static final Object awaitInternal(Task task, CancellationTokenSource cancellationTokenSource, Continuation continuation) {
      try {
         // The exception is checked before cancellation, so a task holding an exception reports it
         // even if it is also marked cancelled.
         if (task.isComplete()) {
            Exception exception = task.getException();
            if (exception != null) {
               throw exception;
            }
            if (task.isCanceled()) {
               throw new CancellationException("Task " + task + " was cancelled normally.");
            }
            return task.getResult();
         }

         CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
         CancellableContinuation cancellable = cont;
         cont.initCancellability();
         // The direct executor runs the listener on whichever thread completes the task, with no
         // hop to another executor.
         task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
            @Override
            public final void onComplete(Task completed) {
               Exception failure = completed.getException();
               if (failure == null) {
                  if (completed.isCanceled()) {
                     // A cancelled task cancels the continuation with no cause instead of resuming
                     // it.
                     CancellableContinuation.DefaultImpls.cancel$default(cancellable, null, 1, null);
                  } else {
                     Continuation resumed = cancellable;
                     Result.Companion companion = Result.Companion;
                     resumed.resumeWith(Result.a(completed.getResult()));
                  }
               } else {
                  Continuation resumed = cancellable;
                  Result.Companion companion = Result.Companion;
                  resumed.resumeWith(Result.a(ResultKt.createFailure(failure)));
               }
            }
         });
         // getResult returns the suspension marker while the continuation waits, or the value
         // already delivered if the listener ran first.
         Object result = cont.getResult();
         if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
         }
         return result;
      } catch (Throwable throwable) {
         throw rethrow(throwable);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is unchecked after erasure, so the original throwable is thrown as is; the
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
