/*
 * Collects per-filter evaluation outcomes for one audience and turns them into a d2_2 result
 * message. A state is either new (empty bit sets and maps) or rebuilt from earlier values, which
 * sets isNew to false. Each addResult call folds one FilterResult into two bit sets indexed by
 * filter id, a map of the largest timestamp per filter divided by 1000, and a per-filter list of
 * timestamps divided by 1000. toResults later reads all of this to build the message, so results
 * should be added before it is called.
 */
package analytics;

import com.google.android.gms.internal.measurement.d2_2;
import com.google.android.gms.internal.measurement.f2_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.q1_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.gms.internal.measurement.v2_2;
import com.google.android.gms.internal.measurement.x2_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import maps.PackedMap;

public final class AudienceFilterState {

    public final FilterEvaluator evaluator;

    public final String appId;

    public final boolean isNew;

    /**
     * Set only by the restoring constructor; it stays null for a new state, and toResults then
     * leaves it out of the message.
     */
    public v2_2 previousResults;

    /**
     * Bit n holds the last non-null resultFlag reported for filter id n.
     */
    public final BitSet resultBits;

    /**
     * Bit n holds the last non-null stateFlag reported for filter id n.
     */
    public final BitSet stateBits;

    /**
     * Maps a filter id to the largest maxTimestamp seen for it after dividing by 1000.
     */
    public final Map maxTimestamps;

    /**
     * Maps a filter id to a list of Long timestamps, each divided by 1000.
     */
    public final PackedMap timestampLists;

    public AudienceFilterState(FilterEvaluator evaluator, String appId) {
        this.evaluator = evaluator;
        this.appId = appId;
        this.isNew = true;
        this.resultBits = new BitSet();
        this.stateBits = new BitSet();
        this.maxTimestamps = new PackedMap();
        this.timestampLists = new PackedMap();
    }

    /**
     * The bit sets and the max map are stored as passed, not copied. Each single latest timestamp
     * is wrapped in a one-element list so that addResult can append to it or clear it later.
     */
    public AudienceFilterState(FilterEvaluator evaluator, String appId, v2_2 previousResults, BitSet resultBits, BitSet stateBits, PackedMap maxTimestamps, PackedMap latestTimestamps) {
        this.evaluator = evaluator;
        this.appId = appId;
        this.resultBits = resultBits;
        this.stateBits = stateBits;
        this.maxTimestamps = maxTimestamps;
        this.timestampLists = new PackedMap();
        for (Integer filterId : (Set<Integer>) latestTimestamps.keySet()) {
            ArrayList list = new ArrayList();
            list.add((Long) latestTimestamps.getOrDefault(filterId, null));
            this.timestampLists.put(filterId, list);
        }
        this.isNew = false;
        this.previousResults = previousResults;
    }

    /**
     * Builds the message in order: audience id, isNew, optional previous results, then a nested
     * v2_2 holding both bit sets as long lists, the max timestamps and the per-filter timestamp
     * lists.
     */
    public final d2_2 toResults(int audienceId) {
        r4_2 resultBuilder = d2_2.r();
        resultBuilder.e();
        d2_2.v((d2_2) resultBuilder.b, audienceId);
        resultBuilder.e();
        d2_2.y((d2_2) resultBuilder.b, this.isNew);
        v2_2 previous = this.previousResults;
        if (previous != null) {
            resultBuilder.e();
            d2_2.x((d2_2) resultBuilder.b, previous);
        }
        r4_2 stateBuilder = v2_2.v();
        ArrayList list = ProtoHelper.toLongList(this.resultBits);
        stateBuilder.e();
        v2_2.F((v2_2) stateBuilder.b, list);
        ArrayList list2 = ProtoHelper.toLongList(this.stateBits);
        stateBuilder.e();
        v2_2.D((v2_2) stateBuilder.b, list2);
        Map map = this.maxTimestamps;
        ArrayList list3 = null;
        // Entries whose value is null are skipped, so the emitted list can be shorter than the
        // map.
        if (map != null) {
            list3 = new ArrayList(map.size());
            for (Integer num : (Set<Integer>) map.keySet()) {
                int filterId = num.intValue();
                Long maxTimestamp = (Long) map.get(Integer.valueOf(filterId));
                if (maxTimestamp != null) {
                    r4_2 timestampBuilder = f2_2.s();
                    timestampBuilder.e();
                    f2_2.u((f2_2) timestampBuilder.b, filterId);
                    long seconds = maxTimestamp.longValue();
                    timestampBuilder.e();
                    f2_2.v((f2_2) timestampBuilder.b, seconds);
                    list3.add((f2_2) timestampBuilder.c());
                }
            }
        }
        if (list3 != null) {
            stateBuilder.e();
            v2_2.H((v2_2) stateBuilder.b, list3);
        }
        PackedMap lists = this.timestampLists;
        List list4;
        // A null lists map still sets an empty list on the state builder.
        if (lists == null) {
            list4 = Collections.emptyList();
        } else {
            ArrayList entries = new ArrayList(lists.count);
            for (Integer num2 : (Set<Integer>) lists.keySet()) {
                r4_2 entryBuilder = x2_2.t();
                int filterId = num2.intValue();
                entryBuilder.e();
                x2_2.w((x2_2) entryBuilder.b, filterId);
                List timestamps = (List) lists.getOrDefault(num2, null);
                if (timestamps != null) {
                    // Sorts the stored list in place, so the state's own list stays sorted after
                    // this call, for example [30, 10] becomes [10, 30].
                    Collections.sort(timestamps);
                    entryBuilder.e();
                    x2_2.x((x2_2) entryBuilder.b, timestamps);
                }
                entries.add((x2_2) entryBuilder.c());
            }
            list4 = entries;
        }
        stateBuilder.e();
        v2_2.K((v2_2) stateBuilder.b, list4);
        resultBuilder.e();
        d2_2.w((d2_2) resultBuilder.b, (v2_2) stateBuilder.c());
        return (d2_2) resultBuilder.c();
    }

    /**
     * Type 0 filters take their id from j1_2.r(); every other type takes it from q1_2.q().
     */
    public final void addResult(FilterResult result) {
        int filterId;
        int filterType = result.filterType;
        s4_2 filter = result.filter;
        switch (filterType) {
            case 0:
                filterId = ((j1_2) filter).r();
                break;
            default:
                filterId = ((q1_2) filter).q();
                break;
        }
        Boolean stateFlag = result.stateFlag;
        // A null flag leaves the existing bit unchanged, so a result can update one set without
        // touching the other.
        if (stateFlag != null) {
            this.stateBits.set(filterId, stateFlag.booleanValue());
        }
        Boolean resultFlag = result.resultFlag;
        if (resultFlag != null) {
            this.resultBits.set(filterId, resultFlag.booleanValue());
        }
        if (result.maxTimestamp != null) {
            Map map = this.maxTimestamps;
            Integer key = Integer.valueOf(filterId);
            Long stored = (Long) map.get(key);
            // The value is replaced only when strictly greater. For example, with 1700 stored, a
            // maxTimestamp of 1700999 gives 1700, which is not greater, so the stored value stays.
            long seconds = result.maxTimestamp / 1000;
            if (stored == null || seconds > stored.longValue()) {
                map.put(key, Long.valueOf(seconds));
            }
        }
        if (result.timestamp != null) {
            Integer key = Integer.valueOf(filterId);
            PackedMap lists = this.timestampLists;
            List timestamps = (List) lists.getOrDefault(key, null);
            if (timestamps == null) {
                timestamps = new ArrayList();
                lists.put(key, timestamps);
            }
            // Filters that are not type 0 keep only the newest timestamp, because their list is
            // emptied before each add.
            if (filterType != 0) {
                timestamps.clear();
            }
            g7_2.a();
            FilterEvaluator evaluator = this.evaluator;
            MeasurementConfig config = ((MeasurementRuntime) evaluator.runtime).config;
            String appId = this.appId;
            ConfigFlag flag = ConfigFlags.UNIQUE_SEQUENCE_TIMESTAMPS;
            // With UNIQUE_SEQUENCE_TIMESTAMPS enabled, a type 0 filter whose D() is true also
            // clears its list first.
            if (config.isEnabled(appId, flag)) {
                boolean clearFirst = false;
                switch (filterType) {
                    case 0:
                        clearFirst = ((j1_2) filter).D();
                        break;
                }
                if (clearFirst) {
                    timestamps.clear();
                }
            }
            g7_2.a();
            // With the flag enabled, a timestamp is added only if its value after division is not
            // already in the list. For example, 5000 and 5999 both give 5, so only one 5 is kept.
            // With the flag off, duplicates are appended.
            if (((MeasurementRuntime) evaluator.runtime).config.isEnabled(appId, flag)) {
                long seconds = result.timestamp.longValue() / 1000;
                if (timestamps.contains(Long.valueOf(seconds))) {
                    return;
                }
                timestamps.add(Long.valueOf(seconds));
                return;
            }
            timestamps.add(Long.valueOf(result.timestamp.longValue() / 1000));
        }
    }
}
