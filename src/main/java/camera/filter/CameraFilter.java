/*
 * Predicate over camera descriptors, with a shared built-in default.
 */
package camera.filter;

import camerainfo.CameraDescriptor;

import filters.BuiltInFilter;

public interface CameraFilter {

    BuiltInFilter DEFAULT_FILTER = new BuiltInFilter(11);

    boolean accepts(CameraDescriptor info);

}
