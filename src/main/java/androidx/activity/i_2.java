package androidx.activity;

import androidx.lifecycle.w0_2;

public final class i_2 {
    /**
     * Plain holder with public fields; nothing here checks them.
     */
    public Object a;
    public w0_2 b;
}
