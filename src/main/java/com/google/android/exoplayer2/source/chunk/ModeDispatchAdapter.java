/*
 * One final adapter implements many unrelated factory, creator and callback interfaces, and the
 * int mode fixed at construction picks which branch most of those methods take. Callers create one
 * instance per role, for example new ModeDispatchAdapter(14) as the creator for version entries,
 * and hand it to whatever expects that interface. The large fromBundle method rebuilds media
 * objects from Bundles. It reads each field under its key with a default, and it calls other
 * creators for nested bundles, so a media item bundle leads on into live config, metadata,
 * clipping, extra info and descriptor bundles. The other methods forward to static helpers,
 * dispatch DRM key events to a listener, encode a payload to bytes, or build components from a
 * dependency container. Some methods ignore mode and behave the same for every instance.
 */
package com.google.android.exoplayer2.source.chunk;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import shared.Bundles;
import shared.Encoder;
import shared.FeedParser;

import common.LiveData;

import codec.PayloadCodec;
import codec.Settings;

import collect.EmptyMap;
import collect.EmptyRef;
import collect.ParamCollection;
import collect.ParamMap;
import collect.ProductParamsFactory;
import collect.ProductParamsList;

import media.AdGroup;
import media.Artwork;
import media.ArtworkBuilder;
import media.BundleReader;
import media.Clipping;
import media.ClippingBuilder;
import media.ClippingSpec;
import media.ConfigState;
import media.Core;
import media.DataBlock;
import media.DrmConfig;
import media.DrmData;
import media.ExtraInfo;
import media.HdrInfo;
import media.HeartRating;
import media.HomeFragment;
import media.ImageRequest;
import media.LiveConfig;
import media.MediaDescriptor;
import media.MediaFormat;
import media.MediaFormatBuilder;
import media.MediaItem;
import media.MediaMetadata;
import media.MediaTracks;
import media.MetadataBuilder;
import media.ParseHolder;
import media.PayloadBuilder;
import media.PayloadInfo;
import media.PercentRating;
import media.PeriodState;
import media.PlaybackInfo;
import media.PlaybackState;
import media.RatingBase;
import media.SelectionKey;
import media.SelectionSpec;
import media.SelectionUtil;
import media.SessionState;
import media.SparseFlags;
import media.StarRating;
import media.ThumbRating;
import media.TrackSet;
import media.UriHolder;
import media.VersionInfo;
import media.VolumeInfo;

import platform.Defaults;
import platform.Extractor;
import platform.Holder;
import platform.Hook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import events.Observer;

import runtime.Initializer;
import runtime.ParcelUtil;

import loading.LoadTask;
import loading.Watcher;

import helpers.Lists;

import inject.ComponentContainer;
import inject.RegistrarProcessor;
import inject.ServiceFactory;

import tasks.ResultProvider;

import tv.teads.android.exoplayer2.analytics.AnalyticsCollector;
import tv.teads.android.exoplayer2.analytics.AnalyticsListener;
import tv.teads.android.exoplayer2.audio.AudioAttributes;
import tv.teads.android.exoplayer2.drm.DrmSessionEventListener;
import tv.teads.android.exoplayer2.drm.DrmSessionManager;
import tv.teads.android.exoplayer2.extractor.mp3.Mp3Extractor;
import tv.teads.android.exoplayer2.metadata.id3.Id3Decoder;
import tv.teads.android.exoplayer2.source.ads.AdPlaybackState;
import tv.teads.android.exoplayer2.trackselection.DefaultTrackSelector;
import tv.teads.android.exoplayer2.trackselection.TrackSelectionOverrides;
import tv.teads.android.exoplayer2.util.Consumer;
import tv.teads.android.exoplayer2.util.FlagSet;
import tv.teads.android.exoplayer2.util.ListenerSet;

import v4.Producer;

/** Shared callback object; {@code mode} selects which implementation each interface method runs. */
public final class ModeDispatchAdapter implements ChunkExtractor.Factory, Bundleable.Creator, CacheKeyFactory, Extractor,
        ServiceFactory, ResultProvider, Producer, ListenerSet.IterationFinishedEvent,
        tv.teads.android.exoplayer2.Bundleable.Creator, Consumer, DrmSessionManager.DrmSessionReference,
        Id3Decoder.FramePredicate, tv.teads.android.exoplayer2.source.chunk.ChunkExtractor.Factory, BundleReader,
        Observer, Initializer, RegistrarProcessor {

    /**
     * Selects the branch in every switch below, and the same number means different things in each
     * method. For example, 0 in the first createProgressiveMediaExtractor chooses the bundled
     * extractor helper, while 0 in fromBundle rebuilds a PlaybackInfo. Any value that no case
     * matches falls through to that switch's default branch. The field is final, so an instance
     * keeps one behavior for its whole lifetime.
     */
    public final int mode;

    /**
     * The value passed here is the only input that any of the switches below depend on.
     */
    public ModeDispatchAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Picks the extractor helper by mode: 0 goes to the bundled helper and any other value goes to
     * the media-parser helper. All five arguments pass through unchanged.
     */
    @Override
    public final ChunkExtractor createProgressiveMediaExtractor(int type, Format format, boolean flag, List extraFormats, TrackOutput trackOutput) {
        switch (this.mode) {
            case 0:
                return BundledChunkExtractor.a(type, format, flag, extraFormats, trackOutput);
            default:
                return MediaParserChunkExtractor.a(type, format, flag, extraFormats, trackOutput);
        }
    }

    /**
     * Mode 2 restores a Cue and any other mode restores a VideoSize, each through its static
     * helper, which receives the bundle untouched.
     */
    @Override
    public final Bundleable fromBundle_2(Bundle bundle) {
        switch (this.mode) {
            case 2:
                return Cue.a(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    /**
     * Ignores mode. It casts the listener and forwards it with the flag set to the analytics
     * collector's static helper, so an argument that is not an AnalyticsListener throws
     * ClassCastException.
     */
    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        AnalyticsCollector.X(analyticsListener, flagSet);
    }

    public ModeDispatchAdapter(int source, int mode, Bundle bundle, String key) {
        this.mode = mode;
    }

    /**
     * Makes the same choice as the other extractor factory, but for the second player package and
     * keyed on mode 24: 24 uses the bundled helper and any other mode uses the media-parser
     * helper.
     */
    @Override
    public final tv.teads.android.exoplayer2.source.chunk.ChunkExtractor createProgressiveMediaExtractor(int type,
            tv.teads.android.exoplayer2.Format format, boolean flag, List extraFormats,
            tv.teads.android.exoplayer2.extractor.TrackOutput trackOutput) {
        switch (this.mode) {
            case 24:
                return tv.teads.android.exoplayer2.source.chunk.BundledChunkExtractor.a(type, format, flag, extraFormats, trackOutput);
            default:
                return tv.teads.android.exoplayer2.source.chunk.MediaParserChunkExtractor.a(type, format, flag, extraFormats, trackOutput);
        }
    }

    /**
     * Modes 15, 22, 23, 26, 27 and 28 map to audio attributes, ad playback state, ad group, cue,
     * selector parameters and selection override, in that order. Every other mode restores track
     * selection overrides, so an unexpected mode still returns an object rather than failing.
     */
    @Override
    public final tv.teads.android.exoplayer2.Bundleable fromBundle_3(Bundle bundle) {
        switch (this.mode) {
            case 15:
                return AudioAttributes.a(bundle);
            case 22:
                return AdPlaybackState.a(bundle);
            case 23:
                return AdPlaybackState.AdGroup.a(bundle);
            case 26:
                return tv.teads.android.exoplayer2.text.Cue.a(bundle);
            case 27:
                return DefaultTrackSelector.Parameters.b(bundle);
            case 28:
                return DefaultTrackSelector.SelectionOverride.a(bundle);
            default:
                return TrackSelectionOverrides.a(bundle);
        }
    }

    /**
     * Both branches only cast the argument to Watcher. A wrong type throws ClassCastException, and
     * getClass() on a null argument throws NullPointerException.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((Watcher) obj).getClass();
                return;
            default:
                ((Watcher) obj).getClass();
                return;
        }
    }

    /**
     * This constructor always sets mode to 1.
     */
    public ModeDispatchAdapter(LoadTask loadTask, int index, long time) {
        this.mode = 1;
    }

    /** Restores the object kind selected by {@code mode} from its bundle form. */
    @Override
    public final HomeFragment fromBundle(Bundle bundle) {
        // These null locals are the fallbacks that the ternaries below use when an optional
        // sub-bundle or array is absent, so the built object gets null for that field instead of a
        // default instance.
        LiveConfig missingLiveConfig = null;
        MediaItem missingMediaItem = null;
        Integer artworkType = null;
        UriHolder missingUriHolder = null;
        byte[] missingKeySetId = null;
        MediaDescriptor missingDescriptor = null;
        // flag is 1 and index is 0. In the checkArgument expressions, "flag != 0" is the passing
        // branch. index is the starting value for the loop counters in modes 6, 21 and 26 and the
        // behavior default in mode 2.
        int flag = 1;
        int index = 0;
        // Each case restores one object kind. Most reads supply a default or yield null for a
        // missing key, so absent fields fall back instead of failing. The exceptions are required
        // values that are dereferenced with getClass().
        switch (this.mode) {
            case 0: {
                // Ad groups are stored as a list of nested bundles. A missing list gives an empty
                // array. Otherwise each element is restored through AdGroup's creator at the same
                // position, so two bundles give a two-element array in the same order.
                ArrayList groupBundles = bundle.getParcelableArrayList(PlaybackInfo.KEY_GROUPS);
                AdGroup[] adGroupArr;
                if (groupBundles == null) {
                    adGroupArr = new AdGroup[0];
                } else {
                    adGroupArr = new AdGroup[groupBundles.size()];
                    for (int position = 0; position < groupBundles.size(); position++) {
                        adGroupArr[position] = (AdGroup) AdGroup.CREATOR.fromBundle((Bundle) groupBundles.get(position));
                    }
                }
                long offset = bundle.getLong(PlaybackInfo.KEY_OFFSET, 0L);
                // When absent, the duration takes this constant default, while the offset and
                // count take 0.
                long duration = bundle.getLong(PlaybackInfo.KEY_DURATION, -9223372036854775807L);
                int count = bundle.getInt(PlaybackInfo.KEY_COUNT, 0);
                // The first constructor argument is always null here, so no identifier is carried
                // through the bundle.
                return new PlaybackInfo(null, adGroupArr, offset, duration, count);
            }
            case 1: {
                // Unlike case 0, the scalar reads here use Bundle's built-in defaults of 0 or
                // false for missing keys.
                long time = bundle.getLong(AdGroup.KEY_TIME);
                int count = bundle.getInt(AdGroup.KEY_COUNT);
                int total = bundle.getInt(AdGroup.KEY_TOTAL);
                ArrayList uriList = bundle.getParcelableArrayList(AdGroup.KEY_URIS);
                int[] intArray = bundle.getIntArray(AdGroup.KEY_STATES);
                long[] longArray = bundle.getLongArray(AdGroup.KEY_DURATIONS);
                long offset = bundle.getLong(AdGroup.KEY_OFFSET);
                boolean flagged = bundle.getBoolean(AdGroup.KEY_FLAG);
                // Null arrays become empty arrays, so the AdGroup never receives a null array. The
                // URI list is copied into a Uri array in list order.
                int[] states = intArray == null ? new int[0] : intArray;
                Uri[] uris = uriList == null ? new Uri[0] : (Uri[]) uriList.toArray(new Uri[0]);
                long[] durations = longArray == null ? new long[0] : longArray;
                return new AdGroup(time, count, total, states, uris, durations, offset, flagged);
            }
            case 2: {
                // Each field is read only when its key is present, otherwise it gets a default:
                // type 0, flags 0, usage 1, policy 1 from flag, and behavior 0 from index.
                String typeKey = ConfigState.KEY_TYPE;
                int type = bundle.containsKey(typeKey) ? bundle.getInt(typeKey) : 0;
                String flagsKey = ConfigState.KEY_FLAGS;
                int flags = bundle.containsKey(flagsKey) ? bundle.getInt(flagsKey) : 0;
                String usageKey = ConfigState.KEY_USAGE;
                int usage = bundle.containsKey(usageKey) ? bundle.getInt(usageKey) : 1;
                String policyKey = ConfigState.KEY_POLICY;
                int policy = bundle.containsKey(policyKey) ? bundle.getInt(policyKey) : flag;
                String behaviorKey = ConfigState.KEY_BEHAVIOR;
                int behavior = bundle.containsKey(behaviorKey) ? bundle.getInt(behaviorKey) : index;
                return new ConfigState(type, flags, usage, policy, behavior);
            }
            case 3: {
                Object defaultBlock = DataBlock.DEFAULT;
                // Missing ints default to -1, while the byte array stays null when absent.
                int space = bundle.getInt(DataBlock.KEY_SPACE, -1);
                int range = bundle.getInt(DataBlock.KEY_RANGE, -1);
                int transfer = bundle.getInt(DataBlock.KEY_TRANSFER, -1);
                byte[] data = bundle.getByteArray(DataBlock.KEY_DATA);
                return new DataBlock(space, range, transfer, data);
            }
            case 5: {
                int kind = bundle.getInt(PayloadInfo.KEY_KIND, 0);
                int min = bundle.getInt(PayloadInfo.KEY_MIN, 0);
                int max = bundle.getInt(PayloadInfo.KEY_MAX, 0);
                String name = bundle.getString(PayloadInfo.KEY_NAME);
                // The builder gets kind first, and min and max default to 0 when missing.
                PayloadBuilder payloadBuilder = new PayloadBuilder(kind);
                payloadBuilder.min = min;
                payloadBuilder.max = max;
                // The check passes unless kind is 0 and a name is present. For example, kind 0
                // with name "x" is rejected, kind 0 with no name passes, and kind 2 with name "x"
                // passes.
                FeedParser.checkArgument(payloadBuilder.kind == 0 && name != null ? false : flag != 0);
                payloadBuilder.name = name;
                return payloadBuilder.build();
            }
            case 6: {
                MediaFormat mediaFormat = MediaFormat.DEFAULT;
                MediaFormatBuilder mediaFormatBuilder = new MediaFormatBuilder();
                // Bundle.setClassLoader sets the loader used when parcelable values are
                // unmarshalled, so it has to run before the getParcelable calls for DrmData and
                // HdrInfo below.
                if (bundle != null) {
                    ClassLoader classLoader = Lists.class.getClassLoader();
                    int version = ParcelUtil.version;
                    bundle.setClassLoader(classLoader);
                }
                // Every string and scalar field falls back to the matching field of
                // MediaFormat.DEFAULT. A bundle that holds only an id still yields a complete
                // format.
                String id = bundle.getString(MediaFormat.KEY_ID);
                mediaFormatBuilder.id = id == null ? mediaFormat.id : id;
                String label = bundle.getString(MediaFormat.KEY_LABEL);
                mediaFormatBuilder.label = label == null ? mediaFormat.label : label;
                String language = bundle.getString(MediaFormat.KEY_LANGUAGE);
                mediaFormatBuilder.language = language == null ? mediaFormat.language : language;
                mediaFormatBuilder.selection = bundle.getInt(MediaFormat.KEY_SELECTION, mediaFormat.selection);
                mediaFormatBuilder.roles = bundle.getInt(MediaFormat.KEY_ROLES, mediaFormat.roles);
                mediaFormatBuilder.averageRate = bundle.getInt(MediaFormat.KEY_AVERAGE_RATE, mediaFormat.averageRate);
                mediaFormatBuilder.peakRate = bundle.getInt(MediaFormat.KEY_PEAK_RATE, mediaFormat.peakRate);
                String codecs = bundle.getString(MediaFormat.KEY_CODECS);
                mediaFormatBuilder.codecs = codecs == null ? mediaFormat.codecs : codecs;
                DrmData drmData = (DrmData) bundle.getParcelable(MediaFormat.KEY_DRM_DATA);
                mediaFormatBuilder.drmData = drmData == null ? mediaFormat.drmData : drmData;
                String containerType = bundle.getString(MediaFormat.KEY_CONTAINER_TYPE);
                mediaFormatBuilder.containerType = containerType == null ? mediaFormat.containerType : containerType;
                String sampleType = bundle.getString(MediaFormat.KEY_SAMPLE_TYPE);
                mediaFormatBuilder.sampleType = sampleType == null ? mediaFormat.sampleType : sampleType;
                mediaFormatBuilder.maxInputSize = bundle.getInt(MediaFormat.KEY_MAX_INPUT_SIZE, mediaFormat.maxInputSize);
                ArrayList initData = new ArrayList<>();
                // Initialization entries are stored under consecutive indexed keys until one is missing.
                while (true) {
                    // If entries exist at indices 0 and 1 and index 2 is missing, the list holds
                    // two arrays and the loop leaves with index 2. A gap at 0 gives an empty list
                    // even if index 1 exists.
                    byte[] byteArray = bundle.getByteArray(MediaFormat.keyFor(index));
                    if (byteArray != null) {
                        initData.add(byteArray);
                        index++;
                    } else {
                        // The remaining fields are read once, after the first missing index ends
                        // the loop. hdrInfo and projection become null when absent instead of
                        // taking the default's value.
                        mediaFormatBuilder.initData = initData;
                        mediaFormatBuilder.hdrInfo = (HdrInfo) bundle.getParcelable(MediaFormat.KEY_HDR_INFO);
                        mediaFormatBuilder.offset = bundle.getLong(MediaFormat.KEY_OFFSET, mediaFormat.offset);
                        mediaFormatBuilder.width = bundle.getInt(MediaFormat.KEY_WIDTH, mediaFormat.width);
                        mediaFormatBuilder.height = bundle.getInt(MediaFormat.KEY_HEIGHT, mediaFormat.height);
                        mediaFormatBuilder.frameRate = bundle.getFloat(MediaFormat.KEY_FRAME_RATE, mediaFormat.frameRate);
                        mediaFormatBuilder.rotation = bundle.getInt(MediaFormat.KEY_ROTATION, mediaFormat.rotation);
                        mediaFormatBuilder.ratio = bundle.getFloat(MediaFormat.KEY_RATIO, mediaFormat.ratio);
                        mediaFormatBuilder.projection = bundle.getByteArray(MediaFormat.KEY_PROJECTION);
                        mediaFormatBuilder.stereoMode = bundle.getInt(MediaFormat.KEY_STEREO_MODE, mediaFormat.stereoMode);
                        // When the nested data-block bundle is missing, the builder's dataBlock is
                        // left untouched. Otherwise it is rebuilt through DataBlock's creator.
                        Bundle blockBundle = bundle.getBundle(MediaFormat.KEY_DATA_BLOCK);
                        if (blockBundle != null) {
                            mediaFormatBuilder.dataBlock = (DataBlock) DataBlock.CREATOR.fromBundle(blockBundle);
                        }
                        mediaFormatBuilder.channels = bundle.getInt(MediaFormat.KEY_CHANNELS, mediaFormat.channels);
                        mediaFormatBuilder.sampleRate = bundle.getInt(MediaFormat.KEY_SAMPLE_RATE, mediaFormat.sampleRate);
                        mediaFormatBuilder.encoding = bundle.getInt(MediaFormat.KEY_ENCODING, mediaFormat.encoding);
                        mediaFormatBuilder.delay = bundle.getInt(MediaFormat.KEY_DELAY, mediaFormat.delay);
                        mediaFormatBuilder.padding = bundle.getInt(MediaFormat.KEY_PADDING, mediaFormat.padding);
                        mediaFormatBuilder.channel = bundle.getInt(MediaFormat.KEY_CHANNEL, mediaFormat.channel);
                        mediaFormatBuilder.columns = bundle.getInt(MediaFormat.KEY_COLUMNS, mediaFormat.columns);
                        mediaFormatBuilder.rows = bundle.getInt(MediaFormat.KEY_ROWS, mediaFormat.rows);
                        mediaFormatBuilder.cryptoType = bundle.getInt(MediaFormat.KEY_CRYPTO_TYPE, mediaFormat.cryptoType);
                        return new MediaFormat(mediaFormatBuilder);
                    }
                }
            }
            case 7: {
                String ratedKey = HeartRating.KEY_RATED;
                // Passes only when the stored rating type is 0. A missing type reads as -1 and is
                // rejected.
                FeedParser.checkArgument(bundle.getInt(RatingBase.KEY_RATING_TYPE, -1) != 0 ? false : flag != 0);
                // An unrated heart rating uses the no-argument constructor, and the heart value is
                // read only when the bundle is marked rated.
                return bundle.getBoolean(HeartRating.KEY_RATED, false) ? new HeartRating(bundle.getBoolean(HeartRating.KEY_HEART, false)) : new HeartRating();
            }
            case 8: {
                // The id defaults to the empty string, so the getClass() check on the next line
                // never fails on a missing id.
                String id = bundle.getString(MediaItem.KEY_ID, "");
                id.getClass();
                // Missing live-config, metadata, clipping and extra-info bundles fall back to each
                // type's DEFAULT. A missing descriptor bundle gives null.
                Bundle liveBundle = bundle.getBundle(MediaItem.KEY_LIVE_CONFIG);
                LiveConfig liveConfig = liveBundle == null ? LiveConfig.DEFAULT : (LiveConfig) LiveConfig.CREATOR.fromBundle(liveBundle);
                Bundle metadataBundle = bundle.getBundle(MediaItem.KEY_METADATA);
                MediaMetadata mediaMetadata = metadataBundle == null ? MediaMetadata.DEFAULT : (MediaMetadata) MediaMetadata.CREATOR.fromBundle(metadataBundle);
                Bundle clippingBundle = bundle.getBundle(MediaItem.KEY_CLIPPING);
                Clipping clipping = clippingBundle == null ? Clipping.DEFAULT : (Clipping) ClippingSpec.CREATOR.fromBundle(clippingBundle);
                Bundle extraBundle = bundle.getBundle(MediaItem.KEY_EXTRA_INFO);
                ExtraInfo extraInfo = extraBundle == null ? ExtraInfo.DEFAULT : (ExtraInfo) ExtraInfo.CREATOR.fromBundle(extraBundle);
                Bundle descriptorBundle = bundle.getBundle(MediaItem.KEY_DESCRIPTOR);
                MediaDescriptor descriptor = descriptorBundle != null ? (MediaDescriptor) MediaDescriptor.CREATOR.fromBundle(descriptorBundle) : missingDescriptor;
                return new MediaItem(id, clipping, descriptor, liveConfig, mediaMetadata, extraInfo);
            }
            case 9: {
                // The URI is required: getClass() on a missing URI throws NullPointerException
                // before the holder is built.
                Uri uri = (Uri) bundle.getParcelable(UriHolder.KEY_URI);
                uri.getClass();
                l3_2 holder = new l3_2(9, uri);
                return new UriHolder(holder);
            }
            case 10: {
                // Start and end default to the values of ClippingSpec.DEFAULT, and the start must
                // be zero or more.
                ClippingBuilder clippingBuilder = new ClippingBuilder();
                ClippingSpec clippingSpec = ClippingSpec.DEFAULT;
                long defaultStart = clippingSpec.start;
                long start = bundle.getLong(ClippingSpec.KEY_START, defaultStart);
                FeedParser.checkArgument(start >= 0L);
                clippingBuilder.start = start;
                long defaultEnd = clippingSpec.end;
                long end = bundle.getLong(ClippingSpec.KEY_END, defaultEnd);
                // End passes if it equals Long.MIN_VALUE or is zero or more. For example, -5 is
                // rejected, while 0 and Long.MIN_VALUE pass.
                FeedParser.checkArgument(end != Long.MIN_VALUE && end < 0L ? false : flag != 0);
                clippingBuilder.end = end;
                boolean relativeToLive = clippingSpec.relativeToLive;
                clippingBuilder.relativeToLive = bundle.getBoolean(ClippingSpec.KEY_RELATIVE_TO_LIVE, relativeToLive);
                boolean relativeToDefault = clippingSpec.relativeToDefault;
                clippingBuilder.relativeToDefault = bundle.getBoolean(ClippingSpec.KEY_RELATIVE_TO_DEFAULT, relativeToDefault);
                boolean strict = clippingSpec.strict;
                clippingBuilder.strict = bundle.getBoolean(ClippingSpec.KEY_STRICT, strict);
                return new Clipping(clippingBuilder);
            }
            case 11: {
                // The scheme is a required UUID string. A missing value throws
                // NullPointerException, and a malformed one makes UUID.fromString throw
                // IllegalArgumentException.
                String scheme = bundle.getString(DrmConfig.KEY_SCHEME);
                scheme.getClass();
                UUID uuid = UUID.fromString(scheme);
                Uri licenseUri = (Uri) bundle.getParcelable(DrmConfig.KEY_LICENSE_URI);
                // A missing headers bundle is replaced with Bundle.EMPTY. The identity check
                // against it then selects the shared empty map without building a HashMap.
                BaseBundle emptyBundle = Bundle.EMPTY;
                BaseBundle headersBundle = bundle.getBundle(DrmConfig.KEY_HEADERS);
                if (headersBundle == null) {
                    headersBundle = emptyBundle;
                }
                ParamMap headers;
                if (headersBundle == emptyBundle) {
                    headers = EmptyMap.EMPTY;
                } else {
                    HashMap hashMap = new HashMap<>();
                    if (headersBundle != emptyBundle) {
                        // Only string values are kept. A key whose getString returns null, because
                        // its value is null or not a string, is skipped.
                        for (String key : headersBundle.keySet()) {
                            String value = headersBundle.getString(key);
                            if (value != null) {
                                hashMap.put(key, value);
                            }
                        }
                    }
                    headers = ParamMap.copyOf(hashMap);
                }
                boolean multiSession = bundle.getBoolean(DrmConfig.KEY_MULTI_SESSION, false);
                boolean playClear = bundle.getBoolean(DrmConfig.KEY_PLAY_CLEAR, false);
                boolean forceDefault = bundle.getBoolean(DrmConfig.KEY_FORCE_DEFAULT, false);
                ArrayList emptyTypes = new ArrayList<>();
                // A missing track-type list becomes an empty list before it is copied.
                ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(DrmConfig.KEY_TRACK_TYPES);
                ProductParamsFactory trackTypes = ProductParamsFactory.copyOf(integerArrayList != null ? integerArrayList : emptyTypes);
                byte[] keySetId = bundle.getByteArray(DrmConfig.KEY_KEY_SET_ID);
                ImageRequest imageRequest = new ImageRequest(uuid);
                imageRequest.uri = licenseUri;
                imageRequest.headers = ParamMap.copyOf(headers);
                imageRequest.multiSession = multiSession;
                imageRequest.forceDefault = forceDefault;
                imageRequest.playClear = playClear;
                imageRequest.trackTypes = ProductParamsFactory.copyOf(trackTypes);
                // Arrays.copyOf gives the config its own key-set array instead of the one held by
                // the bundle. A missing id leaves the field null.
                imageRequest.keySetId = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : missingKeySetId;
                return new DrmConfig(imageRequest);
            }
            case 12: {
                Object defaultConfig = LiveConfig.DEFAULT;
                // Each offset and speed falls back to its constant default when absent, and no
                // range check is applied to any of them.
                long targetOffset = bundle.getLong(LiveConfig.KEY_TARGET_OFFSET, -9223372036854775807L);
                long minOffset = bundle.getLong(LiveConfig.KEY_MIN_OFFSET, -9223372036854775807L);
                long maxOffset = bundle.getLong(LiveConfig.KEY_MAX_OFFSET, -9223372036854775807L);
                float minSpeed = bundle.getFloat(LiveConfig.KEY_MIN_SPEED, -3.4028235E38f);
                float maxSpeed = bundle.getFloat(LiveConfig.KEY_MAX_SPEED, -3.4028235E38f);
                return new LiveConfig(targetOffset, minOffset, maxOffset, minSpeed, maxSpeed);
            }
            case 13: {
                Bundle drmBundle = bundle.getBundle(MediaDescriptor.KEY_DRM_CONFIG);
                // A missing DRM bundle gives a null DRM config, and a missing URI-holder bundle
                // gives a null holder.
                DrmConfig drmConfig = drmBundle == null ? null : (DrmConfig) DrmConfig.CREATOR.fromBundle(drmBundle);
                Bundle holderBundle = bundle.getBundle(MediaDescriptor.KEY_URI_HOLDER);
                UriHolder uriHolder = holderBundle != null ? (UriHolder) UriHolder.CREATOR.fromBundle(holderBundle) : missingUriHolder;
                ArrayList versionBundles = bundle.getParcelableArrayList(MediaDescriptor.KEY_VERSIONS);
                ProductParamsList versions;
                if (versionBundles == null) {
                    EmptyRef emptyRef = ProductParamsFactory.EMPTY_REF;
                    versions = ProductParamsList.EMPTY;
                } else {
                    // Version entries are handed to Lists.toList with a fresh adapter in mode 14
                    // as their creator, and that creator's fromBundle reaches the VersionInfo case
                    // below. Artworks use Artwork's creator.
                    versions = Lists.toList(new ModeDispatchAdapter(14), versionBundles);
                }
                ArrayList artworkBundles = bundle.getParcelableArrayList(MediaDescriptor.KEY_ARTWORKS);
                ProductParamsList artworks;
                if (artworkBundles == null) {
                    EmptyRef emptyRef = ProductParamsFactory.EMPTY_REF;
                    artworks = ProductParamsList.EMPTY;
                } else {
                    artworks = Lists.toList(Artwork.CREATOR, artworkBundles);
                }
                Uri uri = (Uri) bundle.getParcelable(MediaDescriptor.KEY_URI);
                // The URI is required and dereferenced here, while the mime type and custom key
                // may be null.
                uri.getClass();
                String mimeType = bundle.getString(MediaDescriptor.KEY_MIME_TYPE);
                String customKey = bundle.getString(MediaDescriptor.KEY_CUSTOM_KEY);
                return new MediaDescriptor(uri, mimeType, drmConfig, uriHolder, versions, customKey, artworks, null);
            }
            case 14: {
                Object creator = VersionInfo.CREATOR;
                // Missing parts read as 0. For example, a bundle with only major 2 gives major 2,
                // minor 0 and patch 0.
                int major = bundle.getInt(VersionInfo.KEY_MAJOR, 0);
                int minor = bundle.getInt(VersionInfo.KEY_MINOR, 0);
                int patch = bundle.getInt(VersionInfo.KEY_PATCH, 0);
                return new VersionInfo(major, minor, patch);
            }
            case 15: {
                // LiveData is created with the arguments 10 and 0, then given the URI, query and
                // extras, each of which is null when absent.
                LiveData liveData = new LiveData(10, 0);
                liveData.uri = (Uri) bundle.getParcelable(ExtraInfo.KEY_URI);
                liveData.query = bundle.getString(ExtraInfo.KEY_QUERY);
                liveData.extras = bundle.getBundle(ExtraInfo.KEY_EXTRAS);
                return new ExtraInfo(liveData);
            }
            case 16: {
                // Artwork requires a URI. Selection and roles default to 0, and the string fields
                // default to null.
                Uri uri = (Uri) bundle.getParcelable(Artwork.KEY_URI);
                uri.getClass();
                String mimeType = bundle.getString(Artwork.KEY_MIME_TYPE);
                String language = bundle.getString(Artwork.KEY_LANGUAGE);
                int selection = bundle.getInt(Artwork.KEY_SELECTION, 0);
                int roles = bundle.getInt(Artwork.KEY_ROLES, 0);
                String label = bundle.getString(Artwork.KEY_LABEL);
                String id = bundle.getString(Artwork.KEY_ID);
                ArtworkBuilder artworkBuilder = new ArtworkBuilder(uri);
                artworkBuilder.mimeType = mimeType;
                artworkBuilder.language = language;
                artworkBuilder.selection = selection;
                artworkBuilder.roles = roles;
                artworkBuilder.label = label;
                artworkBuilder.id = id;
                return new Artwork(artworkBuilder);
            }
            case 17: {
                // The char-sequence fields are copied directly and stay null when absent.
                MetadataBuilder metadataBuilder = new MetadataBuilder();
                metadataBuilder.title = bundle.getCharSequence(MediaMetadata.KEY_TITLE);
                metadataBuilder.artist = bundle.getCharSequence(MediaMetadata.KEY_ARTIST);
                metadataBuilder.albumTitle = bundle.getCharSequence(MediaMetadata.KEY_ALBUM_TITLE);
                metadataBuilder.albumArtist = bundle.getCharSequence(MediaMetadata.KEY_ALBUM_ARTIST);
                metadataBuilder.displayTitle = bundle.getCharSequence(MediaMetadata.KEY_DISPLAY_TITLE);
                metadataBuilder.subtitle = bundle.getCharSequence(MediaMetadata.KEY_SUBTITLE);
                metadataBuilder.description = bundle.getCharSequence(MediaMetadata.KEY_DESCRIPTION);
                byte[] artworkData = bundle.getByteArray(MediaMetadata.KEY_ARTWORK_DATA);
                String artworkTypeKey = MediaMetadata.KEY_ARTWORK_TYPE;
                // artworkType stays null unless its key is present. It reaches the builder
                // together with the artwork bytes in a single setArtworkData call.
                if (bundle.containsKey(artworkTypeKey)) {
                    artworkType = Integer.valueOf(bundle.getInt(artworkTypeKey));
                }
                metadataBuilder.setArtworkData(artworkData, artworkType);
                metadataBuilder.artworkUri = (Uri) bundle.getParcelable(MediaMetadata.KEY_ARTWORK_URI);
                metadataBuilder.writer = bundle.getCharSequence(MediaMetadata.KEY_WRITER);
                metadataBuilder.composer = bundle.getCharSequence(MediaMetadata.KEY_COMPOSER);
                metadataBuilder.conductor = bundle.getCharSequence(MediaMetadata.KEY_CONDUCTOR);
                metadataBuilder.genre = bundle.getCharSequence(MediaMetadata.KEY_GENRE);
                metadataBuilder.compilation = bundle.getCharSequence(MediaMetadata.KEY_COMPILATION);
                metadataBuilder.station = bundle.getCharSequence(MediaMetadata.KEY_STATION);
                metadataBuilder.extras = bundle.getBundle(MediaMetadata.KEY_EXTRAS);
                String userRatingKey = MediaMetadata.KEY_USER_RATING;
                // A rating is restored only when its key maps to a non-null bundle, through
                // RatingBase's creator. Otherwise the builder's rating field is left untouched.
                if (bundle.containsKey(userRatingKey)) {
                    Bundle ratingBundle = bundle.getBundle(userRatingKey);
                    if (ratingBundle != null) {
                        metadataBuilder.userRating = (RatingBase) RatingBase.CREATOR.fromBundle(ratingBundle);
                    }
                }
                String overallRatingKey = MediaMetadata.KEY_OVERALL_RATING;
                if (bundle.containsKey(overallRatingKey)) {
                    Bundle ratingBundle = bundle.getBundle(overallRatingKey);
                    if (ratingBundle != null) {
                        metadataBuilder.overallRating = (RatingBase) RatingBase.CREATOR.fromBundle(ratingBundle);
                    }
                }
                // Each numeric or boolean field from here on is assigned only when its key is
                // present. Otherwise the builder keeps its own value, so a bundle without a track
                // number never touches that field.
                String trackNumberKey = MediaMetadata.KEY_TRACK_NUMBER;
                if (bundle.containsKey(trackNumberKey)) {
                    metadataBuilder.trackNumber = bundle.getInt(trackNumberKey);
                }
                String trackCountKey = MediaMetadata.KEY_TRACK_COUNT;
                if (bundle.containsKey(trackCountKey)) {
                    metadataBuilder.trackCount = bundle.getInt(trackCountKey);
                }
                String folderTypeKey = MediaMetadata.KEY_FOLDER_TYPE;
                if (bundle.containsKey(folderTypeKey)) {
                    metadataBuilder.folderType = bundle.getInt(folderTypeKey);
                }
                String browsableKey = MediaMetadata.KEY_BROWSABLE;
                if (bundle.containsKey(browsableKey)) {
                    metadataBuilder.browsable = bundle.getBoolean(browsableKey);
                }
                String playableKey = MediaMetadata.KEY_PLAYABLE;
                if (bundle.containsKey(playableKey)) {
                    metadataBuilder.playable = bundle.getBoolean(playableKey);
                }
                String recordingYearKey = MediaMetadata.KEY_RECORDING_YEAR;
                if (bundle.containsKey(recordingYearKey)) {
                    metadataBuilder.recordingYear = bundle.getInt(recordingYearKey);
                }
                String recordingMonthKey = MediaMetadata.KEY_RECORDING_MONTH;
                if (bundle.containsKey(recordingMonthKey)) {
                    metadataBuilder.recordingMonth = bundle.getInt(recordingMonthKey);
                }
                String recordingDayKey = MediaMetadata.KEY_RECORDING_DAY;
                if (bundle.containsKey(recordingDayKey)) {
                    metadataBuilder.recordingDay = bundle.getInt(recordingDayKey);
                }
                String releaseYearKey = MediaMetadata.KEY_RELEASE_YEAR;
                if (bundle.containsKey(releaseYearKey)) {
                    metadataBuilder.releaseYear = bundle.getInt(releaseYearKey);
                }
                String releaseMonthKey = MediaMetadata.KEY_RELEASE_MONTH;
                if (bundle.containsKey(releaseMonthKey)) {
                    metadataBuilder.releaseMonth = bundle.getInt(releaseMonthKey);
                }
                String releaseDayKey = MediaMetadata.KEY_RELEASE_DAY;
                if (bundle.containsKey(releaseDayKey)) {
                    metadataBuilder.releaseDay = bundle.getInt(releaseDayKey);
                }
                String discNumberKey = MediaMetadata.KEY_DISC_NUMBER;
                if (bundle.containsKey(discNumberKey)) {
                    metadataBuilder.discNumber = bundle.getInt(discNumberKey);
                }
                String discCountKey = MediaMetadata.KEY_DISC_COUNT;
                if (bundle.containsKey(discCountKey)) {
                    metadataBuilder.discCount = bundle.getInt(discCountKey);
                }
                String mediaTypeKey = MediaMetadata.KEY_MEDIA_TYPE;
                if (bundle.containsKey(mediaTypeKey)) {
                    metadataBuilder.mediaType = bundle.getInt(mediaTypeKey);
                }
                return new MediaMetadata(metadataBuilder);
            }
            case 18: {
                String percentKey = PercentRating.KEY_PERCENT;
                // Passes only for rating type 1. A percent equal to -1, which is also what a
                // missing key reads as, builds an unrated PercentRating.
                FeedParser.checkArgument(bundle.getInt(RatingBase.KEY_RATING_TYPE, -1) != 1 ? false : flag != 0);
                float percent = bundle.getFloat(PercentRating.KEY_PERCENT, -1.0f);
                return percent == -1.0f ? new PercentRating() : new PercentRating(percent);
            }
            case 19:
                // The whole bundle is handed to ParseHolder without reading any key here.
                return new ParseHolder(bundle);
            case 20:
                // Speed and pitch each default to 1.0 when absent.
                return new VolumeInfo(bundle.getFloat(VolumeInfo.KEY_SPEED, 1.0f), bundle.getFloat(VolumeInfo.KEY_PITCH, 1.0f));
            case 21: {
                // A missing list yields the shared empty TrackSet. Otherwise each integer is
                // recorded as true in a SparseBooleanArray, so [3, 7] sets keys 3 and 7. append
                // accepts keys in any order but is cheapest when keys increase.
                ArrayList<Integer> flagList = bundle.getIntegerArrayList(TrackSet.KEY_FLAGS);
                if (flagList == null) {
                    return TrackSet.EMPTY;
                }
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                while (index < flagList.size()) {
                    sparseBooleanArray.append(flagList.get(index).intValue(), true);
                    index++;
                }
                return new TrackSet(new SparseFlags(sparseBooleanArray));
            }
            case 22: {
                // The item index and period index default to 0, the positions to 0, and the ad
                // group and ad index to -1. The media item is null when its bundle is absent, and
                // the first and fourth constructor arguments are always null.
                int itemIndex = bundle.getInt(PlaybackState.KEY_ITEM_INDEX, 0);
                Bundle itemBundle = bundle.getBundle(PlaybackState.KEY_MEDIA_ITEM);
                MediaItem mediaItem = itemBundle != null ? (MediaItem) MediaItem.CREATOR.fromBundle(itemBundle) : missingMediaItem;
                return new PlaybackState(null, itemIndex, mediaItem, null, bundle.getInt(PlaybackState.KEY_PERIOD_INDEX, 0), bundle.getLong(PlaybackState.KEY_POSITION, 0L), bundle.getLong(PlaybackState.KEY_CONTENT_POSITION, 0L), bundle.getInt(PlaybackState.KEY_AD_GROUP, -1), bundle.getInt(PlaybackState.KEY_AD_INDEX, -1));
            }
            case 23: {
                // Dispatches on the stored rating type: 0 is heart, 1 percent, 2 star and 3 thumb.
                // Any other value, including -1 for a missing key, throws IllegalArgumentException
                // with the type in its message. The chosen creator receives the same bundle, so
                // its own type check sees the matching value.
                int ratingType = bundle.getInt(RatingBase.KEY_RATING_TYPE, -1);
                if (ratingType != 0) {
                    if (ratingType == 1) {
                        return (RatingBase) PercentRating.CREATOR.fromBundle(bundle);
                    }
                    if (ratingType == 2) {
                        return (RatingBase) StarRating.CREATOR.fromBundle(bundle);
                    }
                    if (ratingType == 3) {
                        return (RatingBase) ThumbRating.CREATOR.fromBundle(bundle);
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("Unknown RatingType: ");
                    sb.append(ratingType);
                    throw new IllegalArgumentException(sb.toString());
                }
                return (RatingBase) HeartRating.CREATOR.fromBundle(bundle);
            }
            case 24: {
                String maxStarsKey = StarRating.KEY_MAX_STARS;
                // Passes only for rating type 2. maxStars defaults to 5, and a missing star value
                // reads as -1, which selects the unrated constructor.
                FeedParser.checkArgument(bundle.getInt(RatingBase.KEY_RATING_TYPE, -1) != 2 ? false : flag != 0);
                int maxStars = bundle.getInt(StarRating.KEY_MAX_STARS, 5);
                float stars = bundle.getFloat(StarRating.KEY_STAR_RATING, -1.0f);
                return stars == -1.0f ? new StarRating(maxStars) : new StarRating(maxStars, stars);
            }
            case 25: {
                String ratedKey = ThumbRating.KEY_RATED;
                // Passes only for rating type 3, and the thumbs value is read only when the bundle
                // is marked rated.
                FeedParser.checkArgument(bundle.getInt(RatingBase.KEY_RATING_TYPE, -1) != 3 ? false : flag != 0);
                return bundle.getBoolean(ThumbRating.KEY_RATED, false) ? new ThumbRating(bundle.getBoolean(ThumbRating.KEY_THUMBS_UP, false)) : new ThumbRating();
            }
            case 26: {
                SelectionKey selectionKey = SelectionUtil.keyDefault;
                // Windows and periods are rebuilt from the lists that Bundles.readList returns,
                // using the session-state and period-state creators.
                ProductParamsList windows = SelectionUtil.create(SessionState.CREATOR, Bundles.readList(bundle, SelectionUtil.KEY_WINDOWS));
                ProductParamsList periods = SelectionUtil.create(PeriodState.CREATOR, Bundles.readList(bundle, SelectionUtil.KEY_PERIODS));
                int[] order = bundle.getIntArray(SelectionUtil.KEY_ORDER);
                // Without a stored order, the identity order is built from the window count. For
                // example, 3 windows give [0, 1, 2].
                if (order == null) {
                    int size = windows.size;
                    order = new int[size];
                    while (index < size) {
                        order[index] = index;
                        index++;
                    }
                }
                return new SelectionSpec(windows, periods, order);
            }
            case 27: {
                int windowIndex = bundle.getInt(PeriodState.KEY_WINDOW_INDEX, 0);
                // Missing playback info falls back to PlaybackInfo.DEFAULT, the duration falls
                // back to its constant, and the first two arguments passed to set are null.
                long duration = bundle.getLong(PeriodState.KEY_DURATION, -9223372036854775807L);
                long positionInWindow = bundle.getLong(PeriodState.KEY_POSITION_IN_WINDOW, 0L);
                boolean placeholder = bundle.getBoolean(PeriodState.KEY_PLACEHOLDER, false);
                Bundle infoBundle = bundle.getBundle(PeriodState.KEY_PLAYBACK_INFO);
                PlaybackInfo playbackInfo = infoBundle != null ? (PlaybackInfo) PlaybackInfo.CREATOR.fromBundle(infoBundle) : PlaybackInfo.DEFAULT;
                PeriodState periodState = new PeriodState();
                periodState.set(null, null, windowIndex, duration, positionInWindow, playbackInfo, placeholder);
                return periodState;
            }
            case 28: {
                Bundle itemBundle = bundle.getBundle(SessionState.KEY_MEDIA_ITEM);
                // The media item falls back to MediaItem.DEFAULT, but a missing live config gives
                // null.
                MediaItem mediaItem = itemBundle != null ? (MediaItem) MediaItem.CREATOR.fromBundle(itemBundle) : MediaItem.DEFAULT;
                long presentationStart = bundle.getLong(SessionState.KEY_PRESENTATION_START, -9223372036854775807L);
                long windowStart = bundle.getLong(SessionState.KEY_WINDOW_START, -9223372036854775807L);
                long offset = bundle.getLong(SessionState.KEY_OFFSET, -9223372036854775807L);
                boolean seekable = bundle.getBoolean(SessionState.KEY_SEEKABLE, false);
                boolean dynamic = bundle.getBoolean(SessionState.KEY_DYNAMIC, false);
                Bundle liveBundle = bundle.getBundle(SessionState.KEY_LIVE_CONFIG);
                LiveConfig liveConfig = liveBundle != null ? (LiveConfig) LiveConfig.CREATOR.fromBundle(liveBundle) : missingLiveConfig;
                boolean placeholder = bundle.getBoolean(SessionState.KEY_PLACEHOLDER, false);
                long defaultPosition = bundle.getLong(SessionState.KEY_DEFAULT_POSITION, 0L);
                long duration = bundle.getLong(SessionState.KEY_DURATION, -9223372036854775807L);
                int firstPeriod = bundle.getInt(SessionState.KEY_FIRST_PERIOD, 0);
                int lastPeriod = bundle.getInt(SessionState.KEY_LAST_PERIOD, 0);
                long positionInFirstPeriod = bundle.getLong(SessionState.KEY_POSITION_IN_FIRST_PERIOD, 0L);
                SessionState sessionState = new SessionState();
                sessionState.configure(SessionState.DEFAULT_UID, mediaItem, null, presentationStart, windowStart, offset, seekable, dynamic, liveConfig, defaultPosition, duration, firstPeriod, lastPeriod, positionInFirstPeriod);
                // placeholder is assigned after configure, so the bundle's value is what the
                // returned state holds.
                sessionState.placeholder = placeholder;
                return sessionState;
            }
            default: {
                // The default branch rebuilds MediaTracks. Missing formats give an empty list;
                // otherwise each format is restored through MediaFormat's creator and copied into
                // an array in list order. The id defaults to the empty string.
                ArrayList formatBundles = bundle.getParcelableArrayList(MediaTracks.KEY_FORMATS);
                ParamCollection formats;
                if (formatBundles == null) {
                    EmptyRef emptyRef = ProductParamsFactory.EMPTY_REF;
                    formats = ProductParamsList.EMPTY;
                } else {
                    formats = Lists.toList(MediaFormat.CREATOR, formatBundles);
                }
                String id = bundle.getString(MediaTracks.KEY_ID, "");
                MediaFormat[] formatArray = (MediaFormat[]) formats.toArray(new MediaFormat[0]);
                return new MediaTracks(id, formatArray);
            }
        }
    }

    /**
     * This constructor always sets mode to 0.
     */
    public ModeDispatchAdapter(LoadTask loadTask, long time, int index) {
        this.mode = 0;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 16 reports keys removed, 17 reports keys loaded, and any other mode reports keys
        // restored, each on the argument cast to an event dispatcher.
        switch (this.mode) {
            case 16:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
                return;
            case 17:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                return;
            default:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Ignores mode. It encodes the payload with the shared codec encoder into a fresh byte
        // stream and returns that stream's bytes. A null payload or encoder fails at getClass()
        // with NullPointerException. If encode throws IOException, whatever bytes were written
        // before the exception are returned.
        model.Payload payload = (model.Payload) obj;
        payload.getClass();
        Encoder encoder = PayloadCodec.encoder;
        encoder.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            encoder.encode(payload, byteArrayOutputStream);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        // Ignores mode and delegates cache-key building to the factory's static helper.
        return CacheKeyFactory.b(dataSpec);
    }

    @Override
    public final Object provide(tasks.Request request) {
        Object settings = Settings.defaultValue;
        return 403;
    }

    @Override
    public final List getComponentList(ComponentRegistrar componentRegistrar) {
        // Ignores mode and returns the registrar's own component list as it is.
        return componentRegistrar.getComponents();
    }

    @Override
    public final void fail(events.Failure failure) {
        // Both branches pass the failure to Core.handle, and the following throw null raises
        // NullPointerException if handle returns normally.
        switch (this.mode) {
            case 0:
                Core.handle(failure);
                throw null;
            default:
                Core.handle(failure);
                throw null;
        }
    }

    @Override
    public final boolean evaluate(int version, int first, int second, int third, int fourth) {
        // Mode 20 uses the MP3 extractor's frame predicate and any other mode uses the ID3
        // decoder's. All five ints pass through unchanged.
        switch (this.mode) {
            case 20:
                return Mp3Extractor.b(version, first, second, third, fourth);
            default:
                return Id3Decoder.a(version, first, second, third, fourth);
        }
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Mode picks the component built from the container. Modes 0, 2 and 3 use registrar
        // helpers. Mode 1 builds an Installer from the container's Context, the options of
        // AppOptions, the subscriber set and a Holder provider. Any other mode builds a Holder.
        switch (this.mode) {
            case 0:
                return TransportRegistrar.a(componentContainer);
            case 1:
                return new install.Installer((Context) componentContainer.get(Context.class), ((app.AppOptions) componentContainer.get(app.AppOptions.class)).getOptions(), componentContainer.getSet(install.Subscriber.class), componentContainer.getProvider(Holder.class));
            case 2:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 3:
                return FirebaseMessagingRegistrar.a(componentContainer);
            default: {
                Set hooks = componentContainer.getSet(Hook.class);
                // Lazily creates the shared instance with double-checked locking.
                Defaults defaults = Defaults.instance;
                // The second read under the lock stops two threads that both saw null from each
                // creating and publishing their own instance.
                if (defaults == null) {
                    synchronized (Defaults.class) {
                        defaults = Defaults.instance;
                        if (defaults == null) {
                            defaults = new Defaults(0);
                            Defaults.instance = defaults;
                        }
                    }
                }
                // Every Holder built here pairs the container's hook set with the one shared
                // Defaults instance.
                return new Holder(hooks, defaults);
            }
        }
    }

    @Override
    public final void release() {
        // Ignores mode and calls the reference interface's static helper.
        tv.teads.android.exoplayer2.drm.DrmSessionManager.DrmSessionReference.a();
    }
}
