/*
 * Declares an empty type with no fields or methods.
 */
package com.jalvovia.autocar.Models;

public class CarTypeModel {
}
