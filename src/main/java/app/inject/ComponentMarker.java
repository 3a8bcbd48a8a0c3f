package app.inject;

/**
 * Final, memberless class that implements the component Marker interface.
 */
public final class ComponentMarker implements app.component.Marker {}
