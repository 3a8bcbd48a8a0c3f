/*
 * Reads one boolean feature value for FlagSource callers through the shared INSTANCE, returning
 * the Boolean from n8_2.a.b() after calling l8_2.b.zza().
 */
package analytics;

import com.google.android.gms.internal.measurement.l8_2;
import com.google.android.gms.internal.measurement.n8_2;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSource {

    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    @Override // analytics.FlagSource
    public final Object read() {
        List flags = ConfigFlags.ALL;
        l8_2.b.zza();
        return ((Boolean) n8_2.a.b()).booleanValue();
    }
}
