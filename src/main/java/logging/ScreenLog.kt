package logging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** Shows [content], logging once that the screen [name] was shown. */
@Composable
fun ScreenLog(name: String, content: @Composable () -> Unit) {
    LaunchedEffect(name) { Logger.info("screen shown: $name") }
    content()
}
