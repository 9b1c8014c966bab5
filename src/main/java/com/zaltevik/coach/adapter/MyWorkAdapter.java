/*
 * Declares an empty MyWorkAdapter class with no fields or methods.
 */
package com.zaltevik.coach.adapter;

public class MyWorkAdapter {
}
