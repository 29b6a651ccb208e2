/*
 * Stand-in for the Adam ad service's error codes (an ad service these machines can't reach).
 */
package net.daum.adam.publisher.impl;

public enum AdError {
    NO_CLIENT_ID
}
