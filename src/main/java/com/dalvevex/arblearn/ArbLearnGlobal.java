package com.dalvevex.arblearn;

import com.dalvevex.arbstandard.ArbGlobal;

/**
 * Base of the learning apps' Global.
 */
public class ArbLearnGlobal extends ArbGlobal {
}
