/*
 * Holds a d8_2 reference in a final field and implements r0_2, adding no behaviour of its own.
 */
package listeners;

import androidx.fragment.app.r0_2;

import com.ogury.ed.internal.d8_2;

public final class FragmentHolder implements r0_2 {
    public final d8_2 target;

    public FragmentHolder(d8_2 target) {
        this.target = target;
    }
}
