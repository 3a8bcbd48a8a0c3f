/*
 * Supplies a fixed shared value: every call to get() returns the same static ConstantHolder.VALUE.
 */
package auth.token;

public final class ConstantProvider implements provider.ValueProvider {
    @Override
    public final core.SharedValue get() {
        return ConstantHolder.VALUE;
    }
}
