/*
 * Declares an empty model class that has no fields or methods.
 */
package com.ixvoto.tieren.model;

public class HealthRecords {
}
