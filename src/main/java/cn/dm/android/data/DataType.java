/*
 * Kinds of data requests, each mapped to a key string that is used to name stats events.
 */
package cn.dm.android.data;

enum DataType {
    CONFIG("data_config"), 
    LIST("data_list"), 
    REOPEN("data_reopen"), 
    DETAILS("data_details"), 
    POINT("data_point"), 
    CONSUME("data_consume");

    private String key;

    DataType(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
