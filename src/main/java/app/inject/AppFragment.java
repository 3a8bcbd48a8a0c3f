/*
 * Final subclass of the imported fragment base that adds no members.
 */
package app.inject;

import androidx.fragment.app.v_2;

public final class AppFragment extends v_2 {}
