package com.bririren.christianpocketguide;

public final class BuildConfig {
}
