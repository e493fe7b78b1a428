package garrirex.etcom.com.garrirex.common.task;

/**
 * 把扫描好的题干放进界面的任务（在主线程跑）
 * It carries the same values as HtmlFormatRunnable: the blanks' answers, the user's answers, the
 * question id and whether the user may still answer.
 */
public abstract class InitProblemRunnable extends HtmlFormatRunnable {
}
