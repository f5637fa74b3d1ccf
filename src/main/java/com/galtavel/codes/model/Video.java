package com.galtavel.codes.model;

import java.io.Serializable;

/**
 * One entry of a PlaybackModel's video list. It travels inside the serializable model, so it is
 * serializable too.
 */
public class Video implements Serializable {
}
