/*
 * Empty subclass of BaseMarker that adds no fields or methods.
 */
package markers;

import core.BaseMarker;

public final class EmptyMarkerFive extends BaseMarker {
}
