/*
 * Runs a single news query on its own thread.
 */
package com.cymetor.service;

final class QueryThread extends Thread {
	
	final DotalkService service;
	
	QueryThread(DotalkService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		service.queryNews();
	}
}
