// Stand-in for the CC (bokecc) live-replay SDK: the room template a login answers with. The app
// reads none of its fields.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
