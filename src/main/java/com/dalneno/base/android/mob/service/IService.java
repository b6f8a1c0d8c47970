package com.dalneno.base.android.mob.service;

/**
 * Marks a service that a ServiceWrapper hands to callers.
 */
public interface IService {
}
