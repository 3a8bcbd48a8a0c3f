/*
 * Marker interface with no members; implementing it only declares the type.
 */
package app.analytics;

public interface MeasurementBridge
{
}
