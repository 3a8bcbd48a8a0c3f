/*
 * Adapts one object to many single-method callback interfaces: ExoPlayer hooks in both the
 * com.google and tv.teads packages, task continuations and completion listeners, an activity
 * result callback and a Coil event-listener factory. Each instance pairs an int kind with an
 * Object target. Every callback casts the target to the type it needs and forwards to it. The
 * methods that cover several cases (onComplete, onDefaultDisplayChanged, timeUsToTargetTime)
 * choose a case by kind, so whoever builds an instance must pick a kind and target that match, or
 * the cast throws ClassCastException. Only apply and then hold real logic: apply groups cursor
 * rows into a map, and then turns a finished task's Bundle into a token or an IOException.
 */
package app.persistence;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.TeamInfo;

import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;

import app.messaging.util.Preconditions;

import push.IntentProcessor;
import push.IntentRequest;
import push.IntentTracker;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;

import notifications.NotificationPermissionDialog;

import tasks.Continuation;
import tasks.OnCompleteListener;
import tasks.RuntimeExecutionException;
import tasks.Task;

import tv.teads.coil.EventListener;
import tv.teads.coil.request.ImageRequest;

public final class CallbackAdapter implements Transform, BinarySearchSeeker.SeekTimestampConverter, OutputBuffer.Owner, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, Continuation, OnCompleteListener, ActivityResultCallback, tv.teads.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter, tv.teads.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory, tv.teads.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener, EventListener.Factory {
   /**
    * Chooses the case in the methods that switch; ignored by the methods that don't.
    */
   public final int kind;
   /**
    * The only state the callbacks act on; each method casts it to its own expected type.
    */
   public final Object target;

   public CallbackAdapter(int code, Object obj) {
      this.kind = code;
      this.target = obj;
   }

   @Override
   public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
      // Forwards to the static a with the target factory as its first argument.
      return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory)this.target, definition);
   }

   @Override
   public final tv.teads.android.exoplayer2.trackselection.ExoTrackSelection createAdaptiveTrackSelection(tv.teads.android.exoplayer2.trackselection.ExoTrackSelection.Definition definition) {
      return tv.teads.android.exoplayer2.trackselection.RandomTrackSelection.Factory.a((tv.teads.android.exoplayer2.trackselection.RandomTrackSelection.Factory)this.target, definition);
   }

   /**
    * Fills the target map as a side effect and returns null. Rows hold (id, string, string). For
    * example, rows (5,a,b), (5,c,d), (7,e,f) leave key 5 with two EventMetadata entries and key 7
    * with one.
    */
   @Override
   public final Object apply(Object input) {
      Map metadataById = (Map)this.target;
      Cursor cursor = (Cursor)input;

      while(cursor.moveToNext()) {
         long id = cursor.getLong(0);
         Set existing = (Set)metadataById.get(id);
         Object entries = existing;
         // The first row for an id creates its set and stores it, so later rows add to the same
         // set.
         if (existing == null) {
            entries = new HashSet();
            metadataById.put(id, entries);
         }

         ((Set)entries).add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
      }

      return null;
   }

   @Override
   public final Object then(Task task) throws IOException {
      TeamInfo source = (TeamInfo)this.target;
      source.getClass();
      Object taskResult;
      synchronized (task.lock) {
         Preconditions.checkState(task.complete, "Task is not yet complete");
         if (task.canceled) {
            throw new CancellationException("Task is already canceled.");
         }
         // An IOException is rethrown unchanged, while any other failure is wrapped in
         // RuntimeExecutionException.
         if (IOException.class.isInstance(task.exception)) {
            throw IOException.class.cast(task.exception);
         }
         Exception failure = task.exception;
         if (failure != null) {
            throw new RuntimeExecutionException(failure);
         }
         taskResult = task.result;
      }
      Bundle bundle = (Bundle)taskResult;
      if (bundle == null) {
         throw new IOException("SERVICE_NOT_AVAILABLE");
      } else {
         // registration_id is checked before unregistered, and the first present value is returned
         // as the result.
         String token = bundle.getString("registration_id");
         if (token == null) {
            token = bundle.getString("unregistered");
            if (token == null) {
               String error = bundle.getString("error");
               // With neither key present, the error field decides the exception. For example,
               // error="RST" gives INSTANCE_ID_RESET, error="X" gives IOException("X"), and no
               // error logs the whole bundle with a stack trace and gives SERVICE_NOT_AVAILABLE.
               if ("RST".equals(error)) {
                  throw new IOException("INSTANCE_ID_RESET");
               } else {
                  if (error == null) {
                     Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                     throw new IOException("SERVICE_NOT_AVAILABLE");
                  } else {
                     throw new IOException(error);
                  }
               }
            } else {
               return token;
            }
         } else {
            return token;
         }
      }
   }

   @Override
   public final EventListener create(ImageRequest request) {
      return EventListener.Factory.Companion.a((EventListener)this.target, request);
   }

   @Override
   public final void onComplete(Task task) {
      switch(this.kind) {
         case 7:
            IntentTracker.finish((Intent)this.target);
            break;
         case 8:
            IntentRequest request = (IntentRequest)this.target;
            int sequence = IntentProcessor.sequence;
            request.completion.setResult((Object)null);
            break;
         default:
            ((ScheduledFuture)this.target).cancel(false);
      }

   }

   @Override
   public final void onActivityResult(Object result) {
      SubscriptionsActivity activity = (SubscriptionsActivity)this.target;
      // Unboxing happens at the if below, so a null result would throw NullPointerException.
      Boolean granted = (Boolean)result;
      int defaultIndex = com.tcc.android.common.subscriptions.SubscriptionsActivity.DEFAULT_INDEX;
      activity.getClass();
      if (granted) {
         Log.d("Acme", "Notifiche accettate");
      } else {
         Log.w("Acme", "Notifiche rifiutate");
         (new NotificationPermissionDialog()).show(activity.getSupportFragmentManager(), "TCCSubscriptionsRequest");
      }

   }

   @Override
   public final void onDefaultDisplayChanged(Display display) {
      // kind 5 uses the com.google helper, and every other kind uses the tv.teads helper.
      switch(this.kind) {
         case 5:
            VideoFrameReleaseHelper.a((VideoFrameReleaseHelper)this.target, display);
            break;
         default:
            tv.teads.android.exoplayer2.video.VideoFrameReleaseHelper.a((tv.teads.android.exoplayer2.video.VideoFrameReleaseHelper)this.target, display);
      }

   }

   @Override
   public final void releaseOutputBuffer(OutputBuffer buffer) {
      SimpleSubtitleDecoder decoder = (SimpleSubtitleDecoder)this.target;
      decoder.releaseOutputBuffer((SubtitleOutputBuffer)buffer);
   }

   @Override
   public final long timeUsToTargetTime(long timeUs) {
      // Converts a time in microseconds to a FLAC sample number. kind 2 uses com.google metadata,
      // and any other kind uses tv.teads metadata.
      switch(this.kind) {
         case 2:
            return ((FlacStreamMetadata)this.target).getSampleNumber(timeUs);
         default:
            return ((tv.teads.android.exoplayer2.extractor.FlacStreamMetadata)this.target).getSampleNumber(timeUs);
      }
   }
}
