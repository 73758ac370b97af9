package com.allavel.shortvideo.mv;

import com.allavel.LooperWait;

import java.util.function.BooleanSupplier;

/** The screens load on their own threads and answer through the main looper: run it until done. */
final class MainLooperWait {

	private MainLooperWait() {
	}

	static void until(String what, BooleanSupplier done) {
		LooperWait.until(what, 30000, 100, done);
	}
}
