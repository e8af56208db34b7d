/*
 * Shows two switches whose on/off state is read from Storage when the screen opens and is then
 * kept locally, with each toggle written straight back. The local state redraws the switch, and
 * the stored value is what Feedback and later visits read.
 */
package com.lordavan.rodeorush

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.sp

/** The sound and haptics switches; each change is saved in [Storage] at once. */
@Composable
internal fun SettingsScreen(store: Storage, onBack: () -> Unit) {
    var sound by remember { mutableStateOf(store.soundOn) }
    var haptics by remember { mutableStateOf(store.hapticsOn) }
    MenuScreen("Settings", onBack) {
        MenuCard {
            // The local state is set first for the redraw and then stored, both within the same
            // click.
            SettingSwitch("Sound", sound) { sound = it; store.soundOn = it }
            SettingSwitch("Haptics", haptics) { haptics = it; store.hapticsOn = it }
        }
    }
}

@Composable
private fun SettingSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row is the toggleable with Role.Switch, so tapping the label toggles it, and the
    // tests read its on/off state by the label text.
    Row(
        Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = Brand.text, fontSize = 16.sp, modifier = Modifier.weight(1f))
        // A null onCheckedChange leaves the Switch without its own click, so a tap toggles once,
        // through the row.
        Switch(
            checked, onCheckedChange = null,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Brand.bg, checkedTrackColor = Brand.good,
                uncheckedThumbColor = Brand.textMuted, uncheckedTrackColor = Brand.surfaceSoft,
            ),
        )
    }
}
