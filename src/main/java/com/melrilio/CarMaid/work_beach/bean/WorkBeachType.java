/*
 * Lists four workbench kinds as enum constants, declared Serializable.
 */
package com.melrilio.CarMaid.work_beach.bean;

import java.io.Serializable;

public enum WorkBeachType implements Serializable {
    TYPE_CITY_MANAGER,
    TYPE_AREA_MANAGER,
    TYPE_BIG_BOSS,
    TYPE_ADVISER,
}
