package com.calbedor.ahanalytics;

public final class R {
}
