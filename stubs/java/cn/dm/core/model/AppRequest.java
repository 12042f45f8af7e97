package cn.dm.core.model;

/** Stand-in of the offer-wall SDK (not rebuilt): a download request, with the text shown for it. */
public interface AppRequest {
	String getMessage();
}
