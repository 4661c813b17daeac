package cn.jpush.android.api;

import java.util.Set;

/**
 * Stands in for JPush's cn.jpush.android.api.TagAliasCallback: told the result of setting an
 * alias and tags.
 */
public interface TagAliasCallback {

	void gotResult(int responseCode, String alias, Set<String> tags);
}
