// Stand-in for the vendor map module's marker: an id, a tag of the host's, its options.
package com.calverex.smart.map.inter;

public interface IThingMapMarker extends IThingMapCover {
    String getId();

    Object getTag();

    void setTag(Object tag);

    ThingMapMarkerOptions getThingMapMarkerOptions();

    void update(ThingMapMarkerOptions options);
}
