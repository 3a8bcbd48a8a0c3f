/*
 * One adapter class serving many callback roles over a single held object. Each method casts
 * instance to the type its role needs, such as a MediaCodec, a DialogFragment, a TrackFormat,
 * selection parameters or an operation to cancel. Which methods work therefore depends on what was
 * passed in, and a method whose cast does not match throws ClassCastException. The no-argument
 * constructor holds a plain Object, which leaves only get, invoke and the empty lifecycle
 * callbacks usable.
 */
package di.scoped;

import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.PendingOperation;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.gms.internal.ads.AdEventListener;
import com.google.android.gms.internal.ads.ArraySizing;
import com.google.android.gms.internal.ads.CodecInfo;
import com.google.android.gms.internal.ads.CodecSupport;
import com.google.android.gms.internal.ads.EventListener;
import com.google.android.gms.internal.ads.EventSource;
import com.google.android.gms.internal.ads.FormatScoreProvider;
import com.google.android.gms.internal.ads.ListenerEvent;
import com.google.android.gms.internal.ads.ReadOnlyList;
import com.google.android.gms.internal.ads.ReadOnlyLists;
import com.google.android.gms.internal.ads.SelectionParameters;
import com.google.android.gms.internal.ads.TrackFormat;
import com.google.android.gms.internal.ads.TrackGroup;
import com.google.android.gms.internal.ads.TrackInfo;
import com.google.android.gms.internal.ads.TrackInfoFactory;

import java.util.Arrays;
import java.util.regex.Pattern;

import codec.CodecInputQueue;
import decoder.SampleCryptoInfo;

public final class Delegate implements ScopedProvider, Observer, CodecInputQueue, AdEventListener, FormatScoreProvider, ListenerEvent, TrackInfoFactory
{
	public final Object instance;

	public Delegate()
	{
		this.instance = new Object();
	}

	// 1 when the codec handles the format's MIME type (or its alternative) and supports the format
	@Override
	public int getScore(Object candidate)
	{
		CodecInfo codecInfo = (CodecInfo) candidate;
		Pattern pattern = CodecSupport.CODEC_PATTERN;
		TrackFormat format = (TrackFormat) this.instance;
		String sampleMimeType = format.sampleMimeType;
		String mimeType = codecInfo.mimeType;
		// Both checks must pass: the codec's MIME type equals the format's sample type or its
		// alternative type, and the codec reports support for the format.
		if ((mimeType.equals(sampleMimeType) || mimeType.equals(CodecSupport.alternativeMimeType(format))) && codecInfo.isFormatSupported(format, false))
		{
			return 1;
		}
		return 0;
	}

	/**
	 * The event source and the timestamp are not kept; only instance is stored.
	 */
	public Delegate(EventSource source, Object instance, long timestamp)
	{
		this.instance = instance;
	}

	public Delegate(Object instance)
	{
		this.instance = instance;
	}

	@Override
	public void invoke(Object listener)
	{
		((EventListener) listener).onEvent();
	}

	public static Delegate obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected)
	{
		// The heading flag passed to the platform obtain call is always false; only selection can
		// be set.
		return new Delegate(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
	}

	@Override
	public void setParameters(Bundle parameters)
	{
		((MediaCodec) instance).setParameters(parameters);
	}

	@Override
	public void onCancel()
	{
		((PendingOperation) instance).cancel();
	}

	@Override
	public void queueSecureInputBuffer(int index, SampleCryptoInfo sampleCryptoInfo, long presentationTimeUs)
	{
		MediaCodec.CryptoInfo cryptoInfo = sampleCryptoInfo.frameworkCryptoInfo;
		((MediaCodec) instance).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, 0);
	}

	@Override
	public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags)
	{
		((MediaCodec) instance).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
	}

	@Override
	public void onChanged(Object owner)
	{
		// Only a non-null owner leads to attaching the fragment's view as the dialog's content.
		if ((LifecycleOwner) owner != null)
		{
			DialogFragment fragment = (DialogFragment) this.instance;
			if (fragment.mShowsDialog)
			{
				View view = fragment.requireView();
				// The view must not already have a parent, so one already placed in a container is
				// rejected before it is set as the dialog's content.
				if (view.getParent() != null)
				{
					throw new IllegalStateException("DialogFragment can not be attached to a container view");
				}
				if (fragment.mDialog != null)
				{
					// Level 3 is the debug level, so this logs only when debug logging is enabled.
					if (FragmentManager.isLoggingEnabled(3))
					{
						Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.mDialog);
					}
					fragment.mDialog.setContentView(view);
				}
			}
		}
	}

	@Override
	public Object get()
	{
		return instance;
	}

	@Override
	public ReadOnlyList createTrackInfos(int rendererIndex, TrackGroup group, int[] support)
	{
		// Starts with room for 4 infos and grows only when full; with 6 tracks, the fifth insert
		// (count 4, newCount 5) resizes to whatever capacity ArraySizing returns.
		Object[] infos = new Object[4];
		int trackIndex = 0;
		int count = 0;
		while (trackIndex < group.length)
		{
			SelectionParameters parameters = (SelectionParameters) this.instance;
			// support needs an entry for every track in the group.
			TrackInfo info = new TrackInfo(rendererIndex, group, trackIndex, parameters, support[trackIndex]);
			int newCount = count + 1;
			int length = infos.length;
			if (length < newCount)
			{
				infos = Arrays.copyOf(infos, ArraySizing.expandedCapacity(length, newCount));
			}
			infos[count] = info;
			trackIndex++;
			count = newCount;
		}
		// count tells the list how many leading slots are filled.
		return ReadOnlyLists.fromArray(count, infos);
	}

	@Override
	public void onStart() {}

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}

	@Override
	public void onStop() {}
};
