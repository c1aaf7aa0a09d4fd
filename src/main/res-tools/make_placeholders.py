#!/usr/bin/env python3
"""Writes the placeholder art (one solid shape per PNG) and the short tones of res/raw.
Run from anywhere: python3 src/main/res-tools/make_placeholders.py"""
import os, struct, zlib, math, wave

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'res')

# name: (colour ARGB hex, shape, size px).  c = circle, s = square
ART = {
    'ic_launcher': ('FF166665', 'c', 48), 'ic_drawer': ('FFFFFFFF', 's', 24),
    'ic_notification': ('FFFFFFFF', 'c', 24), 'bg_actionbar': ('FF1E5C8A', 's', 8), 'drawer_shadow': ('40000000', 's', 16),
    'ic_home': ('FF166665', 'c', 32), 'ic_login': ('FF1E88E5', 'c', 32), 'ic_logout': ('FFC0392B', 'c', 32),
    'ic_alkitab': ('FF6D4C41', 'c', 32), 'ic_renungan_1': ('FF7E57C2', 'c', 32), 'ic_buletincpg_1': ('FFE53935', 'c', 32),
    'ic_comunity_1': ('FF43A047', 'c', 32), 'ic_karaoke': ('FFEC407A', 'c', 32), 'ic_radio_2': ('FFFF7043', 'c', 32),
    'ic_add_memo': ('FFFFB300', 'c', 32), 'ic_dm_1': ('FF00ACC1', 'c', 32), 'ic_info_1': ('FF5C6BC0', 'c', 32),
    'ic_tools_1': ('FF78909C', 'c', 32), 'ic_help_1': ('FF8D6E63', 'c', 32), 'ic_mail_1': ('FF26A69A', 'c', 32),
    'ic_share_1': ('FF29B6F6', 'c', 32),
    'indi_1': ('FF9E9E9E', 'c', 16), 'indi_2': ('FF4793BA', 'c', 16), 'indi_3': ('FF166665', 'c', 16),
    'indi_k8': ('FFE67E22', 'c', 16), 'indi_login': ('FFC0392B', 'c', 16),
    'ic_like_pic': ('FFBDBDBD', 'c', 32), 'ic_like_pic_ok': ('FFE53935', 'c', 32),
    'ic_love_solid2': ('FFBDBDBD', 'c', 32), 'ic_love_solid2_ok': ('FFE91E63', 'c', 32),
    'ic_pray': ('FFBDBDBD', 'c', 32), 'ic_pray_ok': ('FF7E57C2', 'c', 32),
    'ic_comment2_ok': ('FF1E88E5', 'c', 32), 'ic_comment_pic_ok': ('FF64B5F6', 'c', 32),
    'ic_add_topik': ('FF26A69A', 'c', 32), 'ic_alunalun': ('FF8D6E63', 'c', 32), 'ic_hot': ('FFFF5722', 'c', 32),
    'ic_new_statz': ('FF29B6F6', 'c', 32), 'ic_profile': ('FF5C6BC0', 'c', 32), 'ic_search': ('FF546E7A', 'c', 32),
    'ic_write': ('FF6D4C41', 'c', 32), 'ic_verified': ('FF1DA1F2', 'c', 24),
    'ic_loadic_music_2': ('FFAB47BC', 's', 96), 'ic_loadic_pict_2': ('FF90A4AE', 's', 96),
    'navup': ('FFCFD8DC', 's', 96), 'pic_unknown_foto': ('FFBDBDBD', 's', 64),
    # looked up by name at run time: section icons named in breadcrumb entries ("ic_1_01.png" ...)
    'ic_1_00': ('FF78909C', 'c', 32), 'ic_1_01': ('FF6D4C41', 'c', 32), 'ic_1_03': ('FFE53935', 'c', 32),
    'ic_1_04': ('FF43A047', 'c', 32), 'ic_1_05': ('FFFB8C00', 'c', 32), 'ic_1_06': ('FF3949AB', 'c', 32),
    'ic_1_07': ('FF00897B', 'c', 32), 'ic_1_08': ('FFD81B60', 'c', 32), 'ic_1_09': ('FF8E24AA', 'c', 32),
    'ic_1_11': ('FFF4511E', 'c', 32), 'ic_1_17': ('FF5C6BC0', 'c', 32), 'ic_1_2': ('FF039BE5', 'c', 32),
    'ic_1_3': ('FF7CB342', 'c', 32), 'ic_1_4': ('FF1E88E5', 'c', 32), 'ic_1_5': ('FFC0CA33', 'c', 32),
    'ic_1_1': ('FF26A69A', 'c', 32), 'ic_1_14': ('FF9E9E9E', 'c', 32), 'ic_1_14_on': ('FF43A047', 'c', 32),
    'ic_1_6': ('FF9E9E9E', 'c', 32), 'ic_1_6_on': ('FFFDD835', 'c', 32),
    'iccat_1': ('FFE53935', 's', 64), 'iccat_2': ('FF43A047', 's', 64), 'iccat_3': ('FF1E88E5', 's', 64),
    'iccat_4': ('FFFFB300', 's', 64), 'iccat_5': ('FF8E24AA', 's', 64), 'iccat_6': ('FF00897B', 's', 64),
}

def png(path, argb, shape, n):
    a, r, g, b = (int(argb[i:i + 2], 16) for i in (0, 2, 4, 6))
    rows = b''
    for y in range(n):
        row = b'\0'
        for x in range(n):
            inside = shape == 's' or (x + 0.5 - n / 2) ** 2 + (y + 0.5 - n / 2) ** 2 <= (n / 2) ** 2
            row += bytes((r, g, b, a)) if inside else b'\0\0\0\0'
        rows += row
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', n, n, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))

# 0.3 s sine tones, 16-bit mono 22050 Hz, each its own pitch
TONES = {'tone': 880, 'tone_cpg': 1175, 'tone_pagi': 660, 'tone_malam': 440}

def tone(path, hz, secs=0.3, rate=22050):
    with wave.open(path, 'wb') as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(rate)
        n = int(secs * rate)
        w.writeframes(b''.join(struct.pack('<h', int(12000 * math.sin(2 * math.pi * hz * i / rate)
                                                      * min(1, (n - i) / 400))) for i in range(n)))

if __name__ == '__main__':
    os.makedirs(os.path.join(RES, 'drawable'), exist_ok=True)
    os.makedirs(os.path.join(RES, 'raw'), exist_ok=True)
    for name, (c, s, n) in ART.items():
        png(os.path.join(RES, 'drawable', name + '.png'), c, s, n)
    for name, hz in TONES.items():
        tone(os.path.join(RES, 'raw', name + '.wav'), hz)
