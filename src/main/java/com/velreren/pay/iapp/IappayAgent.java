package com.velreren.pay.iapp;

import com.velreren.pay.PayAgent;

/**
 * This channel is not in this build: the type adds nothing to PayAgent.
 */
public class IappayAgent extends PayAgent {
}
